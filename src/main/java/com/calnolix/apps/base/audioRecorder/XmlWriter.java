/*
 * Saves recorder placement data as XML in two phases. The list is first serialized into an
 * in-memory string, and only a non-empty string is then written to audioRecorder.xml under the
 * given root folder, which is created if absent. write returns 0 on success, -1 for a null root or
 * a null or empty list, and -2 when serializing or writing throws.
 */
package com.calnolix.apps.base.audioRecorder;

import android.text.TextUtils;
import android.util.Xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.util.ArrayList;

import org.xmlpull.v1.XmlSerializer;

public class XmlWriter {
	
	/**
	 * Written as the text of the version element at the top of each file.
	 */
	final String VERSION = "1.0";
	
	public XmlWriter(){
		
	}

	
	public int write(String slideSaveRootPath, ArrayList<AudioRecorderData> audioRecorderDatas){
		int result = 0;
		if(slideSaveRootPath == null || audioRecorderDatas == null || audioRecorderDatas.size() == 0)
			return -1;
		if(slideSaveRootPath != null) {
			File slideSaveRoot = new File(slideSaveRootPath);
			if(!slideSaveRoot.exists()) {
				// The result of mkdirs is not checked; a folder that cannot be made shows up later
				// as a write failure returning -2.
				slideSaveRoot.mkdirs();
			}
		}
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		String slideSavePath = slideSaveRootPath + "/" + "audioRecorder.xml";
		File playData = new File(slideSavePath);
		// The old file is deleted only after serializing succeeds, so a serializer failure leaves
		// the old file in place.
		String reslut = null;
		try {
			serializer.setOutput(writer);
			// Tag names are spelled as written here, including audioRecoderData, and a reader must
			// match them exactly. The newline text nodes only lay out the file.
			serializer.startTag("", "audioRecoderData");
			serializer.text("\n");
			
			serializer.startTag("", "version");
			serializer.text(VERSION);
			serializer.endTag("", "version");
			serializer.text("\n");
	
			serializer.startTag("", "audio_recorders");
			serializer.text("\n");
			
			// If every entry is null or in state 0, a file with an empty audio_recorders element
			// is still written and 0 is returned.
			for(AudioRecorderData recorderData : audioRecorderDatas) {
				// recorders in state 0 are not saved
				if(recorderData != null && recorderData.mState != 0) {
					serializer.startTag("","recorder");
					// Each attribute value is the String.valueOf text of its field, so numbers
					// appear in Java's default decimal form.
					serializer.attribute("", "page_index", 
							String.valueOf(recorderData.mPageId));
					serializer.attribute("", "recorder_id", 
							String.valueOf(recorderData.mId));
					serializer.attribute("", "duration", 
							String.valueOf(recorderData.mDuration));
					serializer.attribute("", "path", 
							String.valueOf(recorderData.mSavePath));
					serializer.attribute("", "rx", 
							String.valueOf(recorderData.mRelativeX));
					serializer.attribute("", "ry", 
							String.valueOf(recorderData.mRelativeY));
					serializer.attribute("", "state", 
							String.valueOf(recorderData.mState));
					// only the low two bits of the type are stored
					serializer.attribute("", "recorder_type", 
							String.valueOf(recorderData.mType & 3));
					serializer.endTag("", "recorder");
					serializer.text("\n");
				}
			}
			serializer.endTag("", "audio_recorders");
			serializer.text("\n");
			
			serializer.endTag("", "audioRecoderData");
			serializer.text("\n");
			serializer.flush();
			// reslut is set only after flush, so any exception above leaves it null and the file
			// phase is skipped.
			reslut = writer.toString();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			result = -2;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			result = -2;
		} catch (IOException e) {
			e.printStackTrace();
			result = -2;
		}
		if(!TextUtils.isEmpty(reslut)) {
			if(playData.exists())
				playData.delete();
			FileOutputStream fout = null;
			try {
				// OutputStreamWriter without a charset uses the platform default encoding. Closing
				// it also closes fout, so the close in the finally block matters only when an
				// exception skips these closes.
				fout = new FileOutputStream(playData);
				OutputStreamWriter writer1 = new OutputStreamWriter(fout);
				writer1.write(reslut);
				writer1.close();
				fout.close();
				ARSettings.log("XmlWriter", "audio recorder save ok! path: " + slideSavePath);
			} catch (Exception e){				
				e.printStackTrace();
				result = -2;
			} finally {
				if(fout != null) {
					try {
						fout.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return result;
	}
}
