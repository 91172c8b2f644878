<?xml version="1.0" encoding="UTF-8"?>
<!-- Turns a content package's imsmanifest.xml into the form the player's Manifest reads: each
     element and qualified attribute named prefix-localname (imscp-item, adlcp-masteryscore,
     xml-base), the prefix taken from its namespace; unqualified names stay as they are. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" encoding="UTF-8"/>

  <xsl:template name="prefix">
    <xsl:param name="uri"/>
    <xsl:choose>
      <xsl:when test="$uri = 'http://www.w3.org/XML/1998/namespace'">xml</xsl:when>
      <xsl:when test="contains($uri, 'adlcp')">adlcp</xsl:when>
      <xsl:when test="contains($uri, 'adlseq')">adlseq</xsl:when>
      <xsl:when test="contains($uri, 'adlnav')">adlnav</xsl:when>
      <xsl:when test="contains($uri, 'imsss')">imsss</xsl:when>
      <xsl:otherwise>imscp</xsl:otherwise>
    </xsl:choose>
  </xsl:template>

  <xsl:template match="*">
    <xsl:variable name="prefix">
      <xsl:call-template name="prefix"><xsl:with-param name="uri" select="namespace-uri()"/></xsl:call-template>
    </xsl:variable>
    <xsl:element name="{concat($prefix, '-', local-name())}">
      <xsl:apply-templates select="@*|node()"/>
    </xsl:element>
  </xsl:template>

  <xsl:template match="@*">
    <xsl:choose>
      <xsl:when test="namespace-uri() = ''">
        <xsl:attribute name="{local-name()}"><xsl:value-of select="."/></xsl:attribute>
      </xsl:when>
      <xsl:otherwise>
        <xsl:variable name="prefix">
          <xsl:call-template name="prefix"><xsl:with-param name="uri" select="namespace-uri()"/></xsl:call-template>
        </xsl:variable>
        <xsl:attribute name="{concat($prefix, '-', local-name())}"><xsl:value-of select="."/></xsl:attribute>
      </xsl:otherwise>
    </xsl:choose>
  </xsl:template>

  <xsl:template match="text()">
    <xsl:value-of select="."/>
  </xsl:template>
</xsl:stylesheet>
