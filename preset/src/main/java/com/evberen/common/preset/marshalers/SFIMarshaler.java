/*
 * Parses an .sfi document into a DOM, rebuilds the root and its element children under
 * SFI_NAMESPACE, and writes the modified DOM out as UTF-8 bytes with an identity Transformer. It
 * then passes those bytes to the inherited unmarshal, which the constructor set up with
 * schemas/sfi.xsd and FIR. The only fields are two constants, so each unmarshal call builds its
 * own parser, document and transformer.
 */
package com.evberen.common.preset.marshalers;

import com.evberen.common.model.marshaler.AbstractMarshaler;
import com.evberen.common.preset.xsd.sfi.FIR;

import jakarta.xml.bind.JAXBException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.URISyntaxException;
import java.util.stream.IntStream;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class SFIMarshaler extends AbstractMarshaler<FIR> {

    private static final String SFI_NAMESPACE = "http://www.martin-audio.com/sfi";
    private static final Logger LOGGER = LoggerFactory.getLogger(SFIMarshaler.class);

    /**
     * The .sfi files don't contain any namespace declarations, but their contents match the sfi.xsd format.
     * So, the .sfi xml file is read in, the root and its child elements are recreated in the sfi namespace,
     * and the transformed xml input stream is passed to the superclass unmarshaler that does the actual conversion.
     */
    public SFIMarshaler() {
        super("schemas/sfi.xsd", FIR.class);
    }

    @Override
    public FIR unmarshal(InputStream inputStream) throws JAXBException, IOException, URISyntaxException, SAXException {
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
            dbf.setAttribute(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.parse(inputStream);

            Element originalDocumentElement = doc.getDocumentElement();
            // Only the root's node name is carried over; none of the original root's attributes
            // are copied onto the new element.
            Element newDocumentElement = doc.createElementNS(SFI_NAMESPACE, originalDocumentElement.getNodeName());

            NodeList nodeList = originalDocumentElement.getChildNodes();

            // Only direct Element children are copied, so text, comment and whitespace nodes
            // between them are dropped. Each child is rebuilt from its text content alone, which
            // flattens any grandchildren into concatenated text and loses the child's attributes.
            IntStream.range(0, nodeList.getLength()).mapToObj(nodeList::item)
                    .filter(node -> node instanceof Element)
                    .map(origChildElement -> {
                        Element newChildElem = doc.createElementNS(SFI_NAMESPACE, origChildElement.getNodeName());
                        newChildElem.setTextContent(origChildElement.getTextContent());
                        return newChildElem;
                    }).forEach(newChildNode -> newDocumentElement.appendChild(newChildNode));

            // After the swap, doc holds only the namespaced root, and the original children are
            // discarded along with the removed root.
            doc.replaceChild(newDocumentElement, originalDocumentElement);

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            Source xmlSource = new DOMSource(doc);
            Result outputTarget = new StreamResult(outputStream);
            // With no stylesheet, newTransformer copies the tree unchanged; the properties force
            // an XML declaration, indentation and UTF-8 output.
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
            transformer.setOutputProperty(OutputKeys.METHOD, "xml");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            transformer.transform(xmlSource, outputTarget);

            // The superclass reads an InputStream, so the serialized bytes are handed on instead
            // of the DOM itself.
            InputStream is = new ByteArrayInputStream(outputStream.toByteArray());
            // The second transform runs only when debug logging is on. It re-serializes the same
            // DOM into a string, so the logged text matches the bytes given to unmarshal.
            if(LOGGER.isDebugEnabled()) {
                StringWriter sw = new StringWriter();
                transformer.transform(xmlSource, new StreamResult(sw));
                LOGGER.debug("Modified .sfi xml doc:\n {}", sw.toString());
            }

            return super.unmarshal(is);
        } catch (JAXBException | IOException | URISyntaxException | SAXException e) {
            // A malformed or schema-invalid file reaches the caller.
            LOGGER.error("Error parsing .sfi file", e);
            // Rethrowing keeps the method's declared checked exceptions, each logged once here
            // before it propagates.
            throw e;
        } catch (Exception e) {
            // Any other failure, such as ParserConfigurationException, TransformerException or an
            // unchecked exception, is logged and becomes a null result, so callers must check for
            // null.
            LOGGER.error("Error parsing .sfi file", e);
            return null;
        }
    }
}
