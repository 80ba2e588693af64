/*
 * Mutable record for one headline news item: id, title, image url, display and delete flags, and
 * who created or last updated it and when. Every field is a String that starts as null, and each
 * setter stores its argument unchanged, so parsing flags or times falls to callers. toString
 * concatenates all nine fields for logging.
 */
package Bean;

public class HeadlineNewsInfo {

	/**
	 * id
	 */
	private String sysnewsid;

	/**
	 * 推荐信息标题
	 */
	private String sysnewstitle;

	/**
	 * 推荐信息图片url
	 */
	private String sysnewsurl;

	/**
	 * 是否显示
	 */
	private String isshow;

	/**
	 * 删除标识
	 */
	private String deleteflag;

	/**
	 * 创建人id
	 */
	private String createid;

	/**
	 * 创建时间
	 */
	private String createtime;

	/**
	 * 更新人id
	 */
	private String updid;

	/**
	 * 更新时间
	 */
	private String updtime;

	/**
	 * Explicit no-argument constructor leaves every field null.
	 */
	public HeadlineNewsInfo() {
	}

	public String getSysnewsid() {
		return sysnewsid;
	}

	public void setSysnewsid(String sysnewsid) {
		this.sysnewsid = sysnewsid;
	}

	public String getSysnewstitle() {
		return sysnewstitle;
	}

	public void setSysnewstitle(String sysnewstitle) {
		this.sysnewstitle = sysnewstitle;
	}

	public String getSysnewsurl() {
		return sysnewsurl;
	}

	public void setSysnewsurl(String sysnewsurl) {
		this.sysnewsurl = sysnewsurl;
	}

	/**
	 * isshow holds text, not a boolean; this class does not interpret its value.
	 */
	public String getIsshow() {
		return isshow;
	}

	public void setIsshow(String isshow) {
		this.isshow = isshow;
	}

	public String getDeleteflag() {
		return deleteflag;
	}

	public void setDeleteflag(String deleteflag) {
		this.deleteflag = deleteflag;
	}

	public String getCreateid() {
		return createid;
	}

	public void setCreateid(String createid) {
		this.createid = createid;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getUpdid() {
		return updid;
	}

	public void setUpdid(String updid) {
		this.updid = updid;
	}

	public String getUpdtime() {
		return updtime;
	}

	public void setUpdtime(String updtime) {
		this.updtime = updtime;
	}

	/**
	 * The output is labelled Sysheadlinenewsinfo, not the class name, and an unset field prints as
	 * the text null in quotes, for example sysnewsid='null'.
	 */
	@Override
	public String toString() {
		return "Sysheadlinenewsinfo{" +
				"sysnewsid='" + sysnewsid + '\'' +
				", sysnewstitle='" + sysnewstitle + '\'' +
				", sysnewsurl='" + sysnewsurl + '\'' +
				", isshow='" + isshow + '\'' +
				", deleteflag='" + deleteflag + '\'' +
				", createid='" + createid + '\'' +
				", createtime='" + createtime + '\'' +
				", updid='" + updid + '\'' +
				", updtime='" + updtime + '\'' +
				'}';
	}
}
