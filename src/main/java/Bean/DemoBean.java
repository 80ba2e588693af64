/*
 * Serializable holder of two text values, url and title, each stored and returned unchanged by its
 * setter and getter.
 */
package Bean;

import java.io.Serializable;

public class DemoBean implements Serializable{
	private String url;
	private String title;
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
}
