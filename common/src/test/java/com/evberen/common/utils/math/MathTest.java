/*
 * Tests MathUtils rounding, clamping and nearest-value lookup, and the flat float arrays whose x
 * index varies fastest. It also covers turning a ComplexMatrix into an ojAlgo store and the
 * formatting and deep copying of complex data.
 */
package com.evberen.common.utils.math;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evberen.common.utils.Formatters;
import com.evberen.common.utils.math.datasets.ComplexDataGroup;
import com.evberen.common.utils.math.datasets.ComplexDataSet;

import java.util.List;

import org.apache.commons.math3.complex.Complex;
import org.junit.jupiter.api.Test;
import org.ojalgo.matrix.store.GenericStore;
import org.ojalgo.scalar.ComplexNumber;

class MathTest {

    @Test
    void mathUtilsRoundsBoundsAndFindsClosest() {
        // 2.675 is stored as a double just below itself, yet the expected result still rounds the
        // halfway digit up to 2.68.
        assertEquals(2.68, MathUtils.round(2.675, 2));
        assertThrows(IllegalArgumentException.class, () -> MathUtils.round(1, -1));
        // The arguments are min, max and value: 7 clamps to 5 and -1 clamps to 0.
        assertEquals(5, MathUtils.keepInBounds(0, 5, 7));
        assertEquals(0, MathUtils.keepInBounds(0, 5, -1));
        assertEquals(3, MathUtils.max(1, 3, 2));
        assertTrue(MathUtils.areEqual(new double[] {1, 2}, new double[] {1.0005, 2}, 1e-3));
        // Arrays of different length never compare equal, whatever the tolerance.
        assertFalse(MathUtils.areEqual(new double[] {1}, new double[] {1, 2}, 1));
        // 9 is 1 from 10 and 8 from 1, so the index is 1; 16 is 4 from 20 and 6 from 10.
        assertEquals(1, MathUtils.getClosestValueIndex(9, new double[] {1, 10, 20}));
        assertEquals(20, MathUtils.getClosestValue(16, new double[] {1, 10, 20}));
    }

    @Test
    void arraysIndexXFastest() {
        Float2DArray plane = new Float2DArray(4, 3);
        // In a 4 by 3 plane the flat index is x + 4 * y, so (1, 2) lands at 9.
        plane.set(1, 2, 7f);
        assertEquals(7f, plane.getData()[9]);
        assertEquals(7f, plane.get(1, 2));

        Float3DArray cube = new Float3DArray(4, 3, 2);
        // In a 4 by 3 by 2 cube the index is x + 4 * y + 12 * z: 1 + 8 + 12 = 21.
        cube.set(1, 2, 1, 5f);
        assertEquals(5f, cube.getData()[21]);

        // Both arrays hold 4 * 3 * 2 = 24 values; (3, 2, 1) maps to 3 + 8 + 12 = 23, the last one.
        ComplexSpacialArray field = new ComplexSpacialArray(new float[24], new float[24], 4, 3, 2);
        field.setRealValue(3, 2, 1, 1f);
        field.setImagValue(3, 2, 1, -1f);
        assertEquals(1f, field.getRealArray()[23]);
        assertEquals(-1f, field.getImagValue(3, 2, 1));
    }

    @Test
    void complexMatrixBecomesAnOjAlgoStore() {
        ComplexMatrix matrix = new ComplexMatrix(new float[][] {{1, 2}, {3, 4}}, new float[][] {{0, -1}, {5, 0}});
        GenericStore<ComplexNumber> store = matrix.toGenericStore();
        assertEquals(2, store.countRows());
        // Element (0, 1) joins real 2 from the first array with imaginary -1 from the second.
        assertEquals(ComplexNumber.of(2, -1), store.get(0, 1));
        assertEquals(ComplexNumber.of(3, 5), store.get(1, 0));
    }

    @Test
    void complexDataCopiesAreDeepAndFormatted() {
        ComplexDataSet point = new ComplexDataSet(100.0, new Complex(3, -2));
        assertEquals("3.0-2.0i", Formatters.formatComplex(point.getY()));
        // A zero imaginary part is left out.
        assertEquals("3.0", Formatters.formatComplex(new Complex(3, 0)));

        ComplexDataGroup<String> group = new ComplexDataGroup<>("g", List.of(point), true, false, "user");
        ComplexDataGroup<String> copy = new ComplexDataGroup<>(group);
        // The copy holds new data point objects with equal values.
        assertNotSame(point, copy.getComplexData().get(0));
        assertEquals(point.getY(), copy.getComplexData().get(0).getY());
        assertEquals("user", copy.getUserData());
        assertTrue(copy.isEditable());
    }
}
