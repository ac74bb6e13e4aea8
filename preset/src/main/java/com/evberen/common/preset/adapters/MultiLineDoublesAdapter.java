/*
 * Converts between a jagged double[][] and a string of rows separated by single spaces, with each
 * row's values separated by commas. marshal and unmarshal use the same separators, so an empty row
 * is written as nothing between two spaces and is read back as an empty row.
 */
package com.evberen.common.preset.adapters;

import jakarta.xml.bind.annotation.adapters.XmlAdapter;

public class MultiLineDoublesAdapter extends XmlAdapter<String, double[][]> {

    @Override
    public double[][] unmarshal(String value) throws Exception {
        // Null, empty or all-whitespace input gives an array with no rows instead of an error.
        if(value == null || value.trim().isEmpty()) {
            return new double[0][0];
        }
        // Splitting on one space means two spaces in a row give an empty token, which becomes an
        // empty row below; the -1 limit keeps trailing empty rows too.
        String[] lines = value.split(" ", -1);
        // Each row gets its own array, so rows may differ in length; for example "1,2 3" gives
        // {{1.0, 2.0}, {3.0}}.
        double[][] result = new double[lines.length][];
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            if(line.isEmpty()) {
                result[i] = new double[0];
            } else {
                String[] items = line.split(",");
                double[] lineResult = new double[items.length];
                for (int j = 0; j < items.length; j++) {
                    // A blank item, such as the middle of "1,,2", makes parseDouble throw
                    // NumberFormatException, which leaves this method.
                    lineResult[j] = Double.parseDouble(items[j].trim());
                }

                result[i] = lineResult;
            }
        }

        return result;
    }

    @Override
    public String marshal(double[][] values) throws Exception {
        if(values == null || values.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if(i > 0) {
                sb.append(" ");
            }
            double[] line = values[i];
            for (int j = 0; j < line.length; j++) {
                if(j > 0) {
                    sb.append(",");
                }
                sb.append(line[j]);
            }
        }

        return sb.toString();
    }
}
