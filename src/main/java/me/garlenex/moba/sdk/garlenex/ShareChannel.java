/*
 * Holds one share channel's display text and its list of target activities.
 */
package me.garlenex.moba.sdk.garlenex;

import java.util.ArrayList;
import java.util.List;

public class ShareChannel{
	//前端的描述
	public String desc;
	public List<ShareOption> optionList;

	public ShareChannel() {
		super();
		optionList = new ArrayList<ShareOption>();
	}

}
