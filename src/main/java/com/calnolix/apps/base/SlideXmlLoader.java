/*
 * Reads a slide XML file off the UI thread and reports its pages, recorders and textboxes to a
 * LoadCallback. load starts a LoadTask, which calls parseFile in the background. Afterwards the
 * task copies the handler's lists into this object's fields and notifies the listener. The
 * listener is read only when the task finishes, so it must be set by then; if none is set, the
 * result is dropped.
 */
package com.calnolix.apps.base;

import com.calnolix.apps.base.audioRecorder.AudioRecorderData;
import com.calnolix.apps.base.textbox.TextboxData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Loads slide XML file in a background thread
 */
public class SlideXmlLoader {
    String filePath;
    ArrayList<AudioRecorderData> recorders = new ArrayList<>();
    ArrayList<TextboxData> textboxes = new ArrayList<>();
    ArrayList<SlidePage> pages = new ArrayList<>();
    /**
     * Null until parseFile first reaches handler creation; LoadTask skips copying the lists while
     * it is null.
     */
    PageXmlHandler handler = null;
    LoadCallback listener;

    public SlideXmlLoader(String path) {
        this.filePath = path;
    }

    /**
     * Returns true only when the parser reads the whole file without an exception. A missing path,
     * a directory or any parse error gives false.
     */
    boolean parseFile(String filePath) {
        boolean result = false;
        File xmlFile = new File(filePath);
        if (xmlFile.exists() && xmlFile.isFile()) {
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(xmlFile);
            } catch (FileNotFoundException ex) {
                ex.printStackTrace();
                return result;
            }
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // The handlers match on localName, which a parser fills only when namespace-aware.
            factory.setNamespaceAware(true);
            // A new handler is created for each parse and is set before parsing starts. A failed
            // parse therefore still leaves its partial lists in place, and LoadTask copies them.
            handler = new PageXmlHandler();
            try {
                XMLReader reader = factory.newSAXParser().getXMLReader();
                try {
                    // Turning off external entities stops the parser from loading outside
                    // resources named in the XML. Parsers that reject these features still go on
                    // to parse.
                    reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (SAXException ignored) {
                    // parser does not support switching these features
                }
                reader.setContentHandler(handler);
                reader.parse(new InputSource(inputStream));
                result = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                try {
                    // inputStream cannot be null here, because a failure to open returned earlier.
                    inputStream.close();
                } catch (IOException ignored) {
                    // nothing more to release
                }
            }
        }
        return result;
    }

    public void load() {
        // When filePath is null, no task starts and the listener is never called.
        if (recorders != null && filePath != null) {
            new LoadTask(this).execute(new Void[0]);
        }
    }

    public void setListener(LoadCallback callback) {
        this.listener = callback;
    }
}
