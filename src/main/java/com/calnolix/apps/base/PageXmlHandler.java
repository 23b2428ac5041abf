/*
 * Collects pages, audio recorders and textboxes from a SAX stream of the slide XML into three
 * lists, which SlideXmlLoader reads once parsing ends. Page and recorder elements are built
 * entirely from the attributes on their start tags. A Textbox is created and listed at its start
 * tag, and its text is gathered from character events until the matching end tag. Elements with
 * any other name are ignored.
 */
package com.calnolix.apps.base;

import android.text.TextUtils;

import com.calnolix.apps.base.audioRecorder.AudioRecorderData;
import com.calnolix.apps.base.textbox.TextboxData;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PageXmlHandler extends DefaultHandler {
    /**
     * inTextbox and textBuffer are set together at a Textbox start tag and cleared at its end tag,
     * so character data is kept only inside a Textbox.
     */
    private boolean inTextbox = false;
    private StringBuilder textBuffer = null;
    ArrayList<SlidePage> pages = new ArrayList<>();
    ArrayList<AudioRecorderData> recorders = new ArrayList<>();
    ArrayList<TextboxData> textboxes = new ArrayList<>();
    /**
     * The textbox whose text is still being collected. It is already in textboxes, so filling in
     * its text later updates the listed entry.
     */
    private TextboxData currentTextbox = null;

    public ArrayList<SlidePage> getPages() {
        return pages;
    }
    public ArrayList<AudioRecorderData> getRecorders() {
        return recorders;
    }

    public ArrayList<TextboxData> getTextboxes()
    {
        return textboxes;
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // SAX may split one run of text over several calls, so every chunk inside a Textbox is
        // appended, including the text of any nested elements.
        if (textBuffer != null && inTextbox)
        {
            textBuffer.append(ch, start, length);
        }
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if (localName.equals("Textbox")) {
            if (textBuffer != null)
            {
                // currentTextbox is the one created at the matching start tag.
                currentTextbox.text = textBuffer.toString();
                textBuffer = null;
            }
            inTextbox = false;
        }
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);
        if (localName.equals("page")) {
            SlidePage page = new SlidePage();
            page.path = attributes.getValue("path");
            String screenWidthValue = attributes.getValue("screen_width");
            if (screenWidthValue != null) {
                // Values go through Float and are truncated, so 1080.7 gives 1080. A missing
                // attribute keeps the -1 default, while a malformed one throws out of the handler
                // and ends the whole parse.
                page.screenWidth = Float.valueOf(screenWidthValue).intValue();
            }
            String screenHeightValue = attributes.getValue("screen_height");
            if (screenHeightValue != null) {
                page.screenHeight = Float.valueOf(screenHeightValue).intValue();
            }
            if (pages != null) {
                pages.add(page);
            }
        }
        else if (localName.equals("recorder")) {
            // A missing or malformed page_index, recorder_id, rx or ry throws here; the catch
            // drops only this recorder, and parsing continues.
            try {
                String typeValue = attributes.getValue("recorder_type");
                // recorder_type defaults to 3 when it is absent.
                int type = 3;
                if (typeValue != null) {
                    type = Integer.valueOf(typeValue).intValue();
                }
                AudioRecorderData data = new AudioRecorderData(type);
                data.mPageId = Integer.valueOf(attributes.getValue("page_index"));
                data.mId = Long.valueOf(attributes.getValue("recorder_id"));
                data.mSavePath = attributes.getValue("path");
                data.mRelativeX = Float.valueOf(attributes.getValue("rx")).intValue();
                data.mRelativeY = Float.valueOf(attributes.getValue("ry")).intValue();
                // Every recorder read from the file is given state 2.
                data.mState = 2;
                if (recorders != null) {
                    recorders.add(data);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        else if (localName.equals("Textbox")) {
			inTextbox = true;
			textBuffer = new StringBuilder();
			currentTextbox = new TextboxData();
			String idValue = attributes.getValue("Id");
			if (!TextUtils.isEmpty(idValue)) {
				// Empty or absent attributes are skipped, leaving TextboxData's defaults. A
				// malformed value throws and ends the parse. Id is parsed as a long and then cast,
				// which keeps its low 32 bits.
				currentTextbox.id = (int)Long.parseLong(idValue);
			}
			idValue = attributes.getValue("PageIndex");
			if (!TextUtils.isEmpty(idValue)) {
				currentTextbox.group = Integer.parseInt(idValue);
			}
			idValue = attributes.getValue("ChildType");
			if (!TextUtils.isEmpty(idValue))
            {
                currentTextbox.type = idValue;
            }
			idValue = attributes.getValue("Left");
            if (!TextUtils.isEmpty(idValue))
            {
                currentTextbox.x = (int)Float.parseFloat(idValue);
            }
            idValue = attributes.getValue("Top");
            if (!TextUtils.isEmpty(idValue))
            {
                currentTextbox.y = (int)Float.parseFloat(idValue);
            }
            idValue = attributes.getValue("Width");
            if (!TextUtils.isEmpty(idValue))
            {
                currentTextbox.width = (int)Float.parseFloat(idValue);
            }
            idValue = attributes.getValue("Height");
            if (!TextUtils.isEmpty(idValue))
            {
                currentTextbox.height = (int)Float.parseFloat(idValue);
            }
            idValue = attributes.getValue("TextSize");
            if (!TextUtils.isEmpty(idValue))
            {
                currentTextbox.textSize = Float.parseFloat(idValue);
            }
            idValue = attributes.getValue("Color");
            if (!TextUtils.isEmpty(idValue))
            {
                // Color is parsed from hex as a long so that ARGB values above the int range fit:
                // FFFF0000 is 4294901760, which the cast turns into -65536.
                currentTextbox.textColor = (int)Long.parseLong(idValue, 16);
            }
			if (textboxes == null)
			{
			    textboxes = new ArrayList<TextboxData>();
			}
			// The textbox is listed at its start tag, before its text arrives.
			textboxes.add(currentTextbox);
		}
    }
}
