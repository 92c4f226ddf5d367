/*
 * Simple holder pairing a comment's text with its integer rating, both freely settable after
 * construction.
 */
package Macro.Search.Model;

public class CommentObj {

	private String commentTxt;
	private int rate;

	public CommentObj( String commentTxt, int rate) {
		super();
		this.commentTxt = commentTxt;
		this.rate = rate;
	}

	public String getCommentTxt() {
		return commentTxt;
	}

	public void setCommentTxt(String commentTxt) {
		this.commentTxt = commentTxt;
	}

	public int getRate() {
		return rate;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

}
