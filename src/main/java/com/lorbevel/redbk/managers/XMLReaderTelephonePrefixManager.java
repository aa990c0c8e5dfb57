/*
 * Finds the carrier a telephone prefix belongs to by walking the carriers XML resource with a pull
 * parser. Each start tag other than carriers and item sets the current carrier name. The first
 * text node equal to the trimmed prefix returns that name. No match, or any parsing error, gives
 * an empty string.
 */
package com.lorbevel.redbk.managers;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.lorbevel.redbk.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XMLReaderTelephonePrefixManager {
	public static String parseXML(Context context, String prefix) throws XmlPullParserException, IOException {
		try{
			XmlResourceParser xpp = context.getResources().getXml(R.xml.carriers);

			int eventType;
			String tagName = null;

			// Steps once before reading the event type, so the loop starts past the document
			// start.
			xpp.next();
			eventType = xpp.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch(eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					// Carrier elements wrap the prefix items; remember the latest carrier name
					if(!xpp.getName().equals("item") && !xpp.getName().equals("carriers")){
						tagName = xpp.getName();
					}
					break;
				case XmlPullParser.TEXT:
					// Both sides are trimmed, so surrounding whitespace does not matter. A match
					// before any carrier tag returns null, since tagName is still unset.
					if(xpp.getText().trim().equals(prefix.trim())){
						xpp.close();
						return tagName;
					}
					break;
				}
				eventType = xpp.next();
			}	
			xpp.close();
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return "";
	}
	
}
