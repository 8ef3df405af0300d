package com.galnevel.datamodel.entities;

/**
 * Content of one custom tab: a web address to open, or HTML content shown when there is no
 * address. It belongs to an app tab (apptab_id), not directly to the app.
 */
public class CustomTab {

	private int id;
	private int apptab_id;
	private String created;
	private String modified;
	private String url;
	private String content;

	/**
	 * url and content start null and are filled by their setters.
	 */
	public CustomTab(int id, int apptab_id, String created, String modified) {
		this.id = id;
		this.apptab_id = apptab_id;
		this.created = created;
		this.modified = modified;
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
}
