/*
 * Checks the JAXB speaker model classes against the SPEAKER schema. An SM file from the test
 * resources is validated, read, written back, validated again and read once more. A second test
 * runs the schema-to-Java generator in a child JVM inside a scratch module and expects compiled
 * classes. Validation uses the JDK's W3C XML Schema factory, with the schema taken from the test
 * classpath.
 */
package com.evberen.common.speaker.library.xsd.speaker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evberen.common.speaker.library.xsd.SpeakerLibrarySchema;
import com.evberen.common.utils.xml.SchemaToJavaGenerator;
import com.evberen.common.utils.xml.XmlUtils;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SpeakerFileTest {

    private static void assertValid(File xml) throws Exception {
        // The validator throws SAXException at the first violation, which fails the test.
        SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI)
                .newSchema(SpeakerFileTest.class.getClassLoader().getResource(SpeakerLibrarySchema.SPEAKER.getPath()))
                .newValidator().validate(new StreamSource(xml));
    }

    @Test
    void speakerModelFileReadsAndWritesBack(@TempDir Path dir) throws Exception {
        File source = new File(SpeakerFileTest.class.getClassLoader().getResource("sm.xml").toURI());
        assertValid(source);
        XmlUtils xml = new XmlUtils(SpeakerLibrarySchema.SPEAKER);
        SM sm = xml.unmarshalFromFile(source, SM.class);
        ConnectorType connector = sm.getAccessoryConnectorsBlock().getConnector().get(0);
        assertEquals("BOX-A", connector.getUpper());
        // Angles come back as Doubles in document order.
        assertEquals(List.of(0.0, 2.5, 5.0), connector.getAngles().getAngle());

        File written = dir.resolve("sm.xml").toFile();
        xml.marshalToFile(sm, written);
        // The written file must still satisfy the schema, so element order and kept blocks must
        // survive.
        assertValid(written);
        String text = Files.readString(written.toPath());
        // These elements are expected to survive the round trip verbatim.
        assertTrue(text.contains("<Author>lab</Author>"), text);
        assertTrue(text.contains("<Support>flown</Support>"), text);
        // Reading the written file again checks the connector's other end.
        assertEquals("BOX-B", xml.unmarshalFromFile(written, SM.class).getAccessoryConnectorsBlock().getConnector().get(0).getLower());
    }

    @Test
    void generatorMakesCompilingClassesFromTheSpeakerSchema(@TempDir Path module) throws Exception {
        Files.writeString(module.resolve("pom.xml"), "<project/>");
        // The schema is copied under src/main/resources to the same relative path it has on the
        // classpath.
        Path schema = module.resolve("src/main/resources").resolve(SpeakerLibrarySchema.SPEAKER.getPath());
        Files.createDirectories(schema.getParent());
        try (InputStream in = SpeakerFileTest.class.getClassLoader().getResourceAsStream(SpeakerLibrarySchema.SPEAKER.getPath())) {
            Files.copy(in, schema);
        }
        // Starts the running JDK's java with this test's classpath, so Generate and the generator
        // load just as here; the scratch module is the working directory.
        Process process = new ProcessBuilder(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), Generate.class.getName()))
                .directory(module.toFile()).redirectErrorStream(true).start();
        // All output is read before waitFor, so a full pipe cannot stall the child; stderr is
        // merged into it.
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // On a non-zero exit code, the child's output becomes the failure message.
        assertEquals(0, process.waitFor(), output);
        Path generated = module.resolve("src/main/java/com/evberen/common/speaker/library/xsd/speaker");
        // Compiled .class files are expected in the source package directory.
        assertTrue(Files.exists(generated.resolve("SM.class")), output);
        assertTrue(Files.exists(generated.resolve("ConnectorType.class")), output);
    }

    /** A caller's build step: regenerates the speaker classes in its own module. */
    public static class Generate {
        public static void main(String[] args) {
            // Runs in the child JVM, so the generator sees the scratch module as its working
            // directory.
            SchemaToJavaGenerator.main(SpeakerLibrarySchema.SPEAKER);
        }
    }
}
