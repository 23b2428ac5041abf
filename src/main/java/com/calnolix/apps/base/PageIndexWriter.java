/*
 * Serializes the slide list to page_index.xml. Each page becomes one page element with its
 * position, path and screen size, plus nested audio_recorders and Child groups holding the
 * recorders and text boxes whose page index matches that position. The whole document is built in
 * a StringWriter first and written to disk only if that succeeds. The old file is deleted before
 * building, so a serialization failure leaves no index file at all. The screen size passed in is
 * the default for any page whose own size is zero or negative.
 */
package com.calnolix.apps.base;

import android.text.TextUtils;
import android.util.Xml;

import com.calnolix.apps.base.audioRecorder.ARSettings;
import com.calnolix.apps.base.audioRecorder.AudioRecorderData;
import com.calnolix.apps.base.textbox.TextboxData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.util.ArrayList;

import org.xmlpull.v1.XmlSerializer;

public class PageIndexWriter {

	/**
	 * Xml format version.
	 */
	final String version = "1.0";
	
	/**
	 * Fallback dimensions stored by each saveIndex call and used for pages that carry no size of
	 * their own.
	 */
	private int screenWidth;
	private int screenHeight;
	
	/**
	 * Writes the page index xml into the given folder.
	 * @return 0 on success, -1 if the folder is null, -2 on error
	 */
	public int saveIndex(String pathFolder,
			ArrayList<TypedPage> data,
			ArrayList<AudioRecorderData> allAudioRecorderData,
			ArrayList<TextboxData> allTextboxData, int screenWidth, int screenHeight) {
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		int result = 0;

		// A null folder returns -1 before anything on disk is touched.
		if (pathFolder == null) {
			return -1;
		}
		if (pathFolder != null) {
			File f = new File(pathFolder);
			if (!f.exists()) {
				// The mkdirs result is not checked; if the folder cannot be created, the
				// FileOutputStream below throws and the method returns -2.
				f.mkdirs();
			}
		}
		final XmlSerializer serializer = Xml.newSerializer();
		final StringWriter writer = new StringWriter();
		final File file2 = new File(pathFolder, "page_index.xml");
		final String path = file2.getPath();
		// The previous index is removed before serializing, so a failure in either try block
		// leaves the folder without page_index.xml.
		if (file2.exists()) {
			file2.delete();
		}
		String str = null;
		try {
			serializer.setOutput(writer);
			serializer.startTag("", "page_properties");
			serializer.text("\n");

			serializer.startTag("", "version");
			serializer.text(version);
			serializer.endTag("", "version");

			TypedPage typedPage = null;
			// Each flag opens its wrapper element only on the first matching item and is reset
			// once the wrapper is closed, so a page without items gets no empty wrapper.
			boolean audioRecorderTag = false;
			boolean folderTextboxTag = false;
			// The loop position i is written as page_index and is the key that recorders (mPageId)
			// and text boxes (group) are matched against, so three pages get indices 0, 1 and 2.
			for (int i = 0; i < data.size(); i++) {
				typedPage = data.get(i);
				serializer.text("\n"); 
				serializer.startTag("", "page");
				serializer.attribute("", "page_index", String.valueOf(i));
				serializer.attribute("", "path", SlideUtils.formatPath(typedPage.path));
				// A page with screenWidth 0 in a call with screenWidth 1920 writes
				// screen_width="1920", while a page width of 1280 is written as is.
				serializer.attribute("", "screen_width", String.valueOf(typedPage.screenWidth <= 0 ? this.screenWidth : typedPage.screenWidth));
				serializer.attribute("", "screen_height", String.valueOf(typedPage.screenHeight <= 0 ? this.screenHeight : typedPage.screenHeight));
				
				if(allAudioRecorderData!=null && allAudioRecorderData.size()>0){
					for (AudioRecorderData data2 : allAudioRecorderData) {
						// Null entries and recorders in state 0 are skipped, and the full recorder
						// list is scanned once for every page.
						if(data2!=null && data2.mState!=0 && data2.mPageId==i){
							if(!audioRecorderTag){
								audioRecorderTag = true;
								serializer.text("\n"); 
								serializer.startTag("", "audio_recorders");
							}
							serializer.text("\n"); 
							serializer.startTag("", "recorder");
							serializer.attribute("", "page_index", String.valueOf(data2.mPageId));
							serializer.attribute("", "recorder_id", String.valueOf(data2.mId));
							serializer.attribute("", "duration", String.valueOf(data2.mDuration));
							serializer.attribute("", "path", SlideUtils.formatPath(data2.mSavePath));
							serializer.attribute("", "rx", String.valueOf(data2.mRelativeX));
							serializer.attribute("", "ry", String.valueOf(data2.mRelativeY));
							// Only the low two bits of mType are written, so a type of 5 is saved
							// as 1.
							serializer.attribute("", "recorder_type", String.valueOf(data2.mType & 3));
							serializer.text("\n");
							serializer.endTag("", "recorder");
						}
					}
				}
				if (audioRecorderTag) {
					audioRecorderTag = false;
					serializer.text("\n");
					serializer.endTag("", "audio_recorders");
				}
				if(allTextboxData!=null && allTextboxData.size()>0){
					for (TextboxData data2 : allTextboxData) {
						// Text boxes whose text is null or empty are not saved.
						if(data2!=null && !TextUtils.isEmpty(data2.text) && data2.group==i){
							if (!folderTextboxTag) {
								folderTextboxTag = true;
								serializer.text("\n");
								serializer.startTag("", "Child");
							}
							serializer.text("\n");
							serializer.startTag("", "Textbox");
							
							serializer.attribute("", "Id", String.valueOf(data2.id));
							serializer.attribute("", "PageIndex", String.valueOf(data2.group));
							serializer.attribute("", "ChildType", data2.type);
							serializer.attribute("", "Left", String.valueOf(data2.x));
							serializer.attribute("", "Top", String.valueOf(data2.y));
							serializer.attribute("", "Width", String.valueOf(data2.width));
							serializer.attribute("", "Height", String.valueOf(data2.height));
							serializer.attribute("", "TextSize", String.valueOf(data2.textSize));
							// Color is the unpadded hex form of the full int, alpha included, so
							// 0xFF000000 is written as ff000000 and 0x0000FF as ff.
							serializer.attribute("", "Color", Integer.toHexString(data2.textColor));
							
							// The text becomes the element body, and the serializer escapes markup
							// characters in it.
							serializer.text(data2.text);
							
							serializer.endTag("", "Textbox");
						}
					}
				}
				if (folderTextboxTag) {
					folderTextboxTag = false;
					serializer.text("\n");
					serializer.endTag("", "Child");
				}
				serializer.text("\n");
				serializer.endTag("", "page");
			}

			serializer.text("\n");
			serializer.endTag("", "page_properties");
			serializer.text("\n");
			serializer.flush();
			str = writer.toString();
		} catch (IllegalArgumentException | IllegalStateException
				| IOException e) {
			// Serializer errors are printed and mapped to -2; str stays null, so nothing is
			// written below.
			e.printStackTrace();
			result = -2;
		}

		// The writer uses the platform default charset because none is given.
		if (!TextUtils.isEmpty(str)) {
			try (FileOutputStream localFileOutputStream = new FileOutputStream(
						file2)) {
				final OutputStreamWriter this_out = new OutputStreamWriter(
						localFileOutputStream);
				this_out.write(str);
				this_out.close();
				localFileOutputStream.close();
				ARSettings.log("XmlWriter", "audio recorder save ok! path: "
						+ path);
			} catch (Exception localException) {
				localException.printStackTrace();
				result = -2;
			}
		}
		return result;
	}
}
