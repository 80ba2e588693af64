/*
 * Pairs a list of NewsList entries with a message; both stay null until set, and setNewsList keeps
 * the caller's list object itself, so later changes to that list show through getNewsList.
 */
package Bean;

import java.util.List;

/**
 * 接收服务器返回信息结构
 */
public class NewsResponse {
	private List<NewsList> newsList;
	private String message;

	public void setNewsList(List<NewsList> newsList) {
		this.newsList = newsList;
	}

	public List<NewsList> getNewsList() {
		return newsList;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

}
