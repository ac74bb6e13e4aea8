/*
 * Icon font for ControlsFX: it loads a TrueType stream, registers it under a fixed name with
 * default size 16, then registers each Glyph constant so the glyph name maps to its character.
 */
package com.evberen.common.javafx.mafont;

import java.io.InputStream;
import java.util.Arrays;

import org.controlsfx.glyphfont.GlyphFont;
import org.controlsfx.glyphfont.INamedCharacter;

public class MAFont extends GlyphFont {

    private static String fontName = "martinaudiofont";

    public MAFont() {
        // The resource is looked up next to this class's package.
        this(MAFont.class.getResourceAsStream("martinaudiofont.ttf"));
    }

    public MAFont(InputStream in) {
        super(fontName, 16, in);
        // Passing values() means a constant added to Glyph is registered without further changes.
        registerAll(Arrays.asList(MAFont.Glyph.values()));
    }

    public enum Glyph implements INamedCharacter {
        //@formatter:off
        SPEAKER_ADD('A'),
        SPEAKER_LINK('B'),
        SPEAKER_DUPLICATE('C'),
        SKETCHUP_ADD('D'),
        DISPLAY2_ADD('E'),
        SCREENSHOT_CLIPBOARD('F'),
        SCREENSHOT_FILE('G'),
        QUAD_FACE('H'),
        DUPLICATE_QUAD_FACE('I'),
        SPEAKER_MUTE('J'),
        FREQ_RESPONSE('K'),
        SPL_CONTEXT_OLD('L'),
        LOUDSPEAKER('M'),
        SPL_CONTEXT('N'),
        VENUE_CONTEXT('O');
        //@formatter:on

        private final char characterUnicode;

        private Glyph(char characterUnicode) {
            this.characterUnicode = characterUnicode;
        }

        @Override
        public char getChar() {
            return characterUnicode;
        }

    }

}
