/*
 * Writes a list of complex points as two comma-separated lines, all x values and then all y
 * values, in list order.
 */
package com.evberen.common.model.spl.fr.data.matlab;

import com.evberen.common.utils.Formatters;
import com.evberen.common.utils.math.datasets.ComplexDataSet;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A comma-separated file Matlab reads as a 2 x N matrix: the frequencies on the first row and the
 * complex values ("a+bi") on the second.
 */
public class MatlabTwoRowExportFile {

    private final String destinationFileName;

    public MatlabTwoRowExportFile(String destinationFileName) {
        this.destinationFileName = destinationFileName;
    }

    public void export(List<ComplexDataSet> data) throws MatlabFileExportException {
        // String.valueOf on the Double gives "100.0" for 100.
        String frequencies = data.stream().map(point -> String.valueOf(point.getX())).collect(Collectors.joining(","));
        // ModelTest shows 1-0.5i written as "1.0-0.5i", and 0.25 with a zero imaginary part
        // written as "0.25".
        String values = data.stream().map(point -> Formatters.formatComplex(point.getY())).collect(Collectors.joining(","));
        try {
            // Creates or overwrites the file. An empty list still writes two empty lines, and a
            // missing parent folder raises IOException, which is wrapped below.
            Files.writeString(Path.of(destinationFileName), frequencies + "\n" + values + "\n", StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new MatlabFileExportException("Cannot write " + destinationFileName, e);
        }
    }
}
