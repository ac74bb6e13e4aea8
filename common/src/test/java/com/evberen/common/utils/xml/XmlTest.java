/*
 * Tests XmlUtils against a sample schema. A Note written to a file or a string reads back and
 * validates, and a truncated document fails validation. Strict reading rejects an unknown element
 * while permissive reading skips it. SchemaToJavaGenerator, run in a child JVM, generates and
 * compiles classes from a schema and then returns to its caller.
 */
package com.evberen.common.utils.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evberen.common.utils.xml.sample.Note;

import jakarta.xml.bind.JAXBException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XmlTest {

    /**
     * Bound to the note schema and to the package that holds Note.
     */
    private final XmlUtils xml = new XmlUtils(new Schema("schemas/note.xsd", "com.evberen.common.utils.xml.sample"));

    @Test
    void marshalsUnmarshalsAndValidates(@TempDir Path dir) throws Exception {
        Note note = new Note();
        note.id = 7;
        note.text = "hello";
        File file = dir.resolve("note.xml").toFile();
        xml.marshalToFile(note, file);
        Note read = xml.unmarshalFromFile(file, Note.class);
        assertEquals(7, read.id);
        assertEquals("hello", read.text);
        assertTrue(xml.marshalToString(note).contains("<text>hello</text>"));
        assertTrue(xml.validateXmlFile(file));

        // An unclosed document makes validation return false instead of throwing.
        Files.writeString(dir.resolve("bad.xml"), "<note><text>open");
        assertFalse(xml.validateXmlFile(dir.resolve("bad.xml").toFile()));
    }

    @Test
    void permissiveReadingLetsUnknownElementsThrough() throws Exception {
        String withUnknown = "<note id=\"3\"><item>new in a later schema</item><text>kept</text></note>";
        assertThrows(JAXBException.class, () -> xml.unmarshalFromStream(stream(withUnknown), Note.class));
        // The permissive path skips item and still reads both the id attribute and the known text
        // element.
        Note read = xml.unmarshalFromStreamPermissive(stream(withUnknown), Note.class);
        assertEquals("kept", read.text);
        assertEquals(3, read.id);
    }

    @Test
    void generatorMakesAndCompilesClassesAndTheCallerGoesOn(@TempDir Path module) throws Exception {
        Files.writeString(module.resolve("pom.xml"), "<project/>");
        // pom.xml marks the module root. The caller runs from a directory below src/main/java, yet
        // the generated package must land directly under src/main/java.
        Path xsd = Files.createDirectories(module.resolve("src/main/resources/schemas")).resolve("order.xsd");
        Path work = Files.createDirectories(module.resolve("src/main/java/deeper"));
        Path generated = Files.createDirectories(module.resolve("src/main/java/com/example/order"));
        // No schema yet: the failure reaches the caller, which ends with status 1.
        assertFalse(runGeneratorCaller(work, 1).contains("caller goes on"));
        Files.writeString(xsd, """
                <xs:schema xmlns:xs="http://www.w3.org/2001/XMLSchema">
                  <xs:element name="order">
                    <xs:complexType><xs:sequence><xs:element name="item" type="xs:string"/></xs:sequence></xs:complexType>
                  </xs:element>
                </xs:schema>
                """);
        // Success must not end the JVM: main returns, and the caller prints its line and exits
        // with 0.
        String output = runGeneratorCaller(work, 0);
        assertTrue(output.contains("caller goes on"), output);
        // Both the generated source and its compiled class are expected in the package directory.
        assertTrue(Files.exists(generated.resolve("Order.java")), output);
        assertTrue(Files.exists(generated.resolve("Order.class")), output);
    }

    /**
     * Runs GeneratorCaller in a new JVM with this JVM's java binary and classpath, in the given
     * working directory, with stderr merged into stdout. All output is read before waitFor, so a
     * child with a lot of output cannot block on a full pipe. The output also serves as the
     * failure message.
     */
    private static String runGeneratorCaller(Path work, int status) throws Exception {
        Process process = new ProcessBuilder(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), GeneratorCaller.class.getName()))
                .directory(work.toFile()).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(status, process.waitFor(), output);
        return output;
    }

    private static ByteArrayInputStream stream(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    /** A caller's program: generates the classes of its schema, then carries on. */
    public static class GeneratorCaller {
        public static void main(String[] args) {
            SchemaToJavaGenerator.main(new Schema("schemas/order.xsd", "com.example.order"));
            System.out.println("caller goes on");
        }
    }
}
