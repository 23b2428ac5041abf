/*
 * Loads saved notes from one XML file. startload hands this reader to an XmlParseTask and executes
 * it. parseFile runs a SAX parse whose handler calls onOneRecorderDataParseFinish for each note,
 * which appends it to mAudioRecorderDatas. Nothing here clears that list, so every load adds to
 * it.
 */
package com.calnolix.apps.base.audioRecorder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class XmlReader implements RecorderDataParseListener{

	public interface ParseFinishListener {
		void onParseFinish(boolean success, ArrayList<AudioRecorderData> audioRecorderDatas);
	}
	
	String mRecorderXmlFile;
	ArrayList<AudioRecorderData> mAudioRecorderDatas = new ArrayList<AudioRecorderData>();
	ParseFinishListener mParseFinishListener;
	
	public XmlReader(String file){
		mRecorderXmlFile = file;
	}
	
	/**
	 * Returns true only when the whole document parsed; a missing or non-plain file, an open
	 * failure or a parse exception gives false. Notes reported before a parse error stay in the
	 * list. Once opened, the stream is closed in finally.
	 */
	final boolean parseFile(String filename) {
		boolean ret = false;

		File file = new File(filename);

		if (file.exists() && file.isFile()) {
			FileInputStream fis;
			try {
				fis = new FileInputStream(file);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
				return ret;
			}

			SAXParserFactory factory = SAXParserFactory.newInstance();
			// The handlers match on localName, which a parser fills only when namespace-aware.
			factory.setNamespaceAware(true);
			// Turns off external general and parameter entities; a parser that rejects either
			// setting keeps its default, and parsing still goes ahead.
			try {
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception e) {
				// 解析器可能不支持这些特性
			}

			XmlContentHandler handler = new XmlContentHandler();
			handler.setOneRecorderFinishListener(this);
			try {
				SAXParser parser = factory.newSAXParser();
				XMLReader reader = parser.getXMLReader();
				reader.setContentHandler(handler);
				reader.parse(new InputSource(fis) );
				
				ret = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return ret;
	}

	@Override
	public void onOneRecorderDataParseFinish(AudioRecorderData data) {
		if(mAudioRecorderDatas != null)
			mAudioRecorderDatas.add(data);
	}
	
	public void setPareFinishListener(ParseFinishListener l){
		mParseFinishListener = l;
	}
	
	public void startload(){
		if(mAudioRecorderDatas != null && mRecorderXmlFile != null){
			XmlParseTask parser = new XmlParseTask(XmlReader.this);
			parser.execute();
		}
	}
}
