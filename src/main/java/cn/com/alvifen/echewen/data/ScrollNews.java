/*
 * Holds one scrolling news entry as four strings (id, content, state and delete flag), each null
 * until its setter runs. Its accessors store and return values unchanged, and unlike PrefActivity
 * and ServerInfo it is not Serializable.
 */
package cn.com.alvifen.echewen.data;

/**
 * 
 * 滚动新闻引导
 */
public class ScrollNews {
	
	private String sysscrollid;
	private String sysscrollcontent;
	private String sysscrollstate;
	private String deleteflag;
	
	public String getSysscrollid() {
		return sysscrollid;
	}
	public void setSysscrollid(String sysscrollid) {
		this.sysscrollid = sysscrollid;
	}
	public String getSysscrollcontent() {
		return sysscrollcontent;
	}
	public void setSysscrollcontent(String sysscrollcontent) {
		this.sysscrollcontent = sysscrollcontent;
	}
	public String getSysscrollstate() {
		return sysscrollstate;
	}
	public void setSysscrollstate(String sysscrollstate) {
		this.sysscrollstate = sysscrollstate;
	}
	public String getDeleteflag() {
		return deleteflag;
	}
	public void setDeleteflag(String deleteflag) {
		this.deleteflag = deleteflag;
	}

	

}
