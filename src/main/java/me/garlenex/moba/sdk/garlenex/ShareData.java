/*
 * Reads an XML share config into a map from channel type number to ShareChannel, and answers
 * lookups against that map. LoadConfig walks the root's children and turns each "channel" element
 * into a ShareChannel keyed by its "type" attribute. It adds one ShareOption per child element,
 * built from that element's packageName and className attributes. FindShareOption scans every
 * channel for an exact package and class match, and GetShareChannelByType returns one channel by
 * its key. The share SDK goes through the lazily created shared instance, so its lookups see only
 * what LoadConfig has put there.
 */
package me.garlenex.moba.sdk.garlenex;

import android.content.Context;

import java.io.InputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;

import me.garlenex.sdktool.utils.LogUtils;
import me.garlenex.sdktool.utils.UpdateResourcesUtil;

import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class ShareData {
	/**
	 * Keyed by the channel "type" attribute; a later channel with the same type replaces the
	 * earlier one in the map.
	 */
	private HashMap<Integer, ShareChannel> mShareChannelMap;

	private static ShareData instance = null;

	public static ShareData getInstance() {
		if (instance == null) {
			instance = new ShareData();
		}

		return instance;
	}
	public ShareData(){
		mShareChannelMap = new HashMap<Integer, ShareChannel>();
	}
	
	public void LoadConfig(Context context, String strShareDataFileName){
		InputStream inputStream = null;
		try {
			SAXReader saxReader = new SAXReader();
			// 不解析外部实体
			saxReader.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			inputStream = UpdateResourcesUtil.openFile(context, strShareDataFileName);
			Element root = saxReader.read(inputStream).getRootElement();
			Iterator<Element> itRoot = root.elementIterator();
			while (itRoot.hasNext()) {
				Element share_ele = itRoot.next();
				if(share_ele.getName().equals("channel")){
					// A missing or non-numeric type throws here, which ends the whole load in the
					// catch below; channels read before it stay in the map.
					int iType = Integer.parseInt(share_ele.attributeValue("type"));
					ShareChannel channel = new ShareChannel();
					mShareChannelMap.put(iType, channel);
					channel.desc = share_ele.attributeValue("name");
					
					Iterator<Element> it = share_ele.elementIterator();
					// Every child element counts as an option, whatever its tag name; a missing
					// attribute leaves that field null.
					while(it.hasNext()){
						Element ele = it.next();
						ShareOption item = new ShareOption();
						item.packageName = ele.attributeValue("packageName");
						item.className = ele.attributeValue("className");
						channel.optionList.add(item);
					}
				}
			}
		} catch (Exception e) {
			LogUtils.e("Load Share Data error: " + e);
		} finally {
			try {
				if (inputStream != null) inputStream.close();
			} catch (Exception e) {
			}
		}
		
	}
	/**
	 * Returns the first match in the map's iteration order, or null when no option matches both
	 * names.
	 */
	public ShareOption FindShareOption(String packageName, String className){
		Iterator<ShareChannel> it = mShareChannelMap.values().iterator();
		while(it.hasNext()){
			ShareChannel c = it.next();
			for(ShareOption item : c.optionList){
				if(packageName.equals(item.packageName)&&className.equals(item.className)){
					return item;
				}
			}
		}
		return null;
	}
	public ShareChannel GetShareChannelByType(int iShareType){
		return mShareChannelMap.get(iShareType);
	}
}
