package com.evberen.common.utils.xml;

import com.sun.tools.xjc.Driver;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.SchemaOutputResolver;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;
import javax.xml.transform.Result;
import javax.xml.transform.stream.StreamResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class for generating Java classes from XML schemas (XSD) using JAXB.
 */
public class SchemaToJavaGenerator {
    private static final Logger LOGGER = LoggerFactory.getLogger(SchemaToJavaGenerator.class);

    private static final String OUTPUT_DIR = "src/main/java";
    private final Path schemaPath;
    private final Path outputDir;
    private final String packageName;
    private final Path packagePath;

    /**
     * All paths hang off the nearest module root (a folder with pom.xml beside src/), so the result
     * depends on the working directory the process starts in.
     */
    public SchemaToJavaGenerator(Schema xsd) {
        Path projectRoot = findProjectRoot();
        this.schemaPath = projectRoot.resolve("src/main/resources").resolve(xsd.getPath());
        this.outputDir = projectRoot.resolve(OUTPUT_DIR);
        this.packageName = xsd.getPackageName();
        String packagePathStr = packageName.replace('.', File.separatorChar);
        this.packagePath = outputDir.resolve(packagePathStr);
    }
    
    /**
     * Walks upward from the working directory and throws if no ancestor, up to and including the
     * filesystem root, has pom.xml beside src/.
     */
    private Path findProjectRoot() {
        Path currentPath = Paths.get("").toAbsolutePath();
  
        while (currentPath != null) {
            if (Files.exists(currentPath.resolve("pom.xml")) && Files.isDirectory(currentPath.resolve("src"))) {
                return currentPath;
            }
            currentPath = currentPath.getParent();
        }
        
        throw new RuntimeException("Could not find project root (pom.xml beside src/ not found in parent directories)");
    }
    
    /**
     * Generates Java classes from the XSD schema.
     */
    public void generate() throws Exception {
        Files.createDirectories(outputDir);

        List<String> xjcArgs = new ArrayList<>();
        xjcArgs.add("-p");
        xjcArgs.add(packageName);
        xjcArgs.add("-d");
        xjcArgs.add(outputDir.toString());
        xjcArgs.add(schemaPath.toString());

        try {
            // XJC failures are logged and rethrown, so nothing is compiled over stale sources.
            // Driver.run returns, unlike XJCFacade.main, which ends the JVM; it gives non-zero on
            // errors.
            if (Driver.run(xjcArgs.toArray(new String[0]), System.out, System.out) != 0) {
                throw new IllegalStateException("XJC could not compile " + schemaPath);
            }
        } catch (Throwable t) {
            LOGGER.error("Error generating Java classes", t);
            throw t;
        }

        compileGeneratedFiles();
        LOGGER.info("Java classes generated successfully in package: {}", packageName);
        LOGGER.info("Output directory: {}", outputDir);
    }

    /**
     * Compiles the generated Java files using the system compiler.
     * This ensures the generated classes are compatible with the current Java runtime.
     */
    private void compileGeneratedFiles() throws IOException {
        // This needs a JDK; on a runtime without a system compiler the result is null.
        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
        List<String> sourceFiles = new ArrayList<>();
        try (Stream<Path> paths = Files.walk(packagePath)) {
            paths.filter(path -> path.toString().endsWith(".java"))
                .forEach(path -> sourceFiles.add(path.toString()));
        }
        if (!sourceFiles.isEmpty()) {
            // Null streams fall back to System.in, System.out and System.err. With no options,
            // class files are written beside their sources.
            int result = compiler.run(null, null, null,
                sourceFiles.toArray(new String[0]));
            if (result != 0) {
                throw new RuntimeException("Compilation of generated classes failed");
            }
        }
    }

    /**
     * Updates existing classes if the schema has changed.
     */
    public void updateExistingClasses() throws Exception {
        // The context is built from the classes already compiled in packageName, so they must be
        // on the classpath.
        JAXBContext context = JAXBContext.newInstance(packageName);
        List<File> schemaFiles = new ArrayList<>();

        SchemaOutputResolver resolver = new SchemaOutputResolver() {
            @Override
            public Result createOutput(String namespaceUri, String suggestedFileName) throws IOException {
                // Every namespace writes to this same file, so only the first list entry is ever
                // compared.
                File schemaFile = outputDir.resolve("schema_current.xsd").toFile();
                schemaFiles.add(schemaFile);
                StreamResult result = new StreamResult(schemaFile);
                result.setSystemId(schemaFile.toURI().toURL().toString());
                return result;
            }
        };

        context.generateSchema(resolver);

        if (!schemaFiles.isEmpty()) {
            // The comparison is byte for byte, so any difference, including formatting or
            // attribute order, triggers a full regenerate.
            boolean needsUpdate = compareSchemas(schemaPath.toFile(), schemaFiles.get(0));
            if (needsUpdate) {
                generate();
                LOGGER.info("Classes updated successfully");
            } else {
                LOGGER.info("Classes are up to date");
            }
        }
    }

    /**
     * Compares two schemas to determine if they are different.
     */
    private boolean compareSchemas(File inputSchema, File generatedSchema) throws IOException {
        byte[] input = Files.readAllBytes(inputSchema.toPath());
        byte[] generated = Files.readAllBytes(generatedSchema.toPath());
        return !Arrays.equals(input, generated);
    }

    /**
     * Runs the generator for the given schema, updating existing classes if the package already has files.
     */
    public static void main(Schema schema) {
        try {
            SchemaToJavaGenerator generator = new SchemaToJavaGenerator(schema);

            // Any entry in the package directory, even a non-Java file, selects the update path
            // over a fresh generate.
            boolean hasEntries = false;
            if (Files.exists(generator.packagePath)) {
                try (Stream<Path> entries = Files.list(generator.packagePath)) {
                    hasEntries = entries.count() > 0;
                }
            }
            if (hasEntries) {
                generator.updateExistingClasses();
            } else {
                generator.generate();
            }
        } catch (Exception e) {
            LOGGER.error("Error executing XsdToJavaGenerator: {}", e.getMessage(), e);
            // Any failure terminates the JVM with status 1.
            System.exit(1);
        }
    }
}
