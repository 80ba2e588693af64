/*
 * Mutable holder for one related link with id, url, content and type strings, each behind a plain
 * getter and setter.
 */
package Bean;

/**
 * 关于相关链接的包装类
 */
public class ContentLink {
	/**
	 * Fields start as empty strings rather than null, though a setter can still store null.
	 */
	String id = "";
	String url = "";
	String content = "";
	String type = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
