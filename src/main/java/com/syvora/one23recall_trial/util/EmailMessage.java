/*
 * Holds the recipients, subject, body, chooser title and MIME type of an email that
 * MiscUtils.sendEmail turns into a send intent. Only the body can change after construction, and
 * it starts as an empty string.
 */
package com.syvora.one23recall_trial.util;

public final class EmailMessage {

	private String[] recipients;
	private String subject;
	private String body;
	private String chooserTitle;
	private String mimeType;

	public EmailMessage(String[] emails, String subj, String chooserTitle) {
		super();
		this.recipients = emails;
		this.subject = subj;
		this.body = "";
		this.chooserTitle = chooserTitle;
		// This value is passed unchanged to the intent's setType.
		mimeType = "plain/text";
	}

	public final String getBody() {
		return body;
	}

	public final void setBody(String body) {
		this.body = body;
	}

	public final String getMimeType() {
		return mimeType;
	}

	public final String[] getRecipients() {
		return recipients;
	}

	public final String getSubject() {
		return subject;
	}

	public final String getChooserTitle() {
		return chooserTitle;
	}

}
