<?xml version="1.0" encoding="UTF-8"?>
<!-- Converts a v2 preset (the preset elements, in no namespace) to the current format: every
     element moves into the preset namespace; attributes, text and comments are kept. -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">

    <xsl:template match="*">
        <xsl:element name="{local-name()}" namespace="http://www.martin-audio.com/preset">
            <xsl:apply-templates select="@* | node()"/>
        </xsl:element>
    </xsl:template>

    <xsl:template match="@* | text() | comment() | processing-instruction()">
        <xsl:copy/>
    </xsl:template>
</xsl:stylesheet>
