/*
 * Turns each recorder element of the notes XML into an AudioRecorderData and passes it to the
 * listener set with setOneRecorderFinishListener; the other callbacks only call the defaults.
 * Elements are matched on localName, which needs a namespace-aware parser.
 */
package com.calnolix.apps.base.audioRecorder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlContentHandler extends DefaultHandler {
	
	AudioRecorderData mRecorderData;
	RecorderDataParseListener mOneRecorderFinishListener;
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
	}
	
	public void setOneRecorderFinishListener(RecorderDataParseListener l){
		mOneRecorderFinishListener = l;
	}
	
	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		
		if(localName.equals(XmlTags.VERSION)){
			
		}else if(localName.equals(XmlTags.RECODER)){
			// Type defaults to TYPE_ALL when absent, and the id and path generated by the
			// constructor are overwritten. A missing or non-numeric type, page, id, rx, ry or
			// state makes valueOf throw. The exception is caught here, so that element is skipped
			// and parsing goes on; a missing path only leaves mSavePath null. Duration is not read
			// and stays 0. Notes still in STATE_RECORDER (0) are not reported, so entries never
			// recorded are dropped.
			try {
				// 设置录音的各种属性----------------

				String type = attributes.getValue(XmlTags.RECORDER_TYPE);
				
				int t = AudioRecorder.TYPE_ALL;
				if(type == null){
					
				}else {
					int ty = Integer.valueOf(type).intValue();
					t = ty;
				}
				
				mRecorderData = new AudioRecorderData(t);
				
				mRecorderData.mPageId = Integer.valueOf(attributes
						.getValue(XmlTags.PAGE_INDEX));

				mRecorderData.mId = Long.valueOf(attributes
						.getValue(XmlTags.RECORDER_ID));

				mRecorderData.mSavePath = attributes.getValue(XmlTags.FILE_PATH);
				mRecorderData.mRelativeX = Integer.valueOf(attributes
						.getValue(XmlTags.RELATIVE_X));
				mRecorderData.mRelativeY = Integer.valueOf(attributes
						.getValue(XmlTags.RELATIVE_Y));
				mRecorderData.mState = Integer.valueOf(attributes
						.getValue(XmlTags.STATE));
				
				if (mOneRecorderFinishListener != null
						&& mRecorderData.mState != AudioRecorder.STATE_RECORDER)
					mOneRecorderFinishListener
							.onOneRecorderDataParseFinish(mRecorderData);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
