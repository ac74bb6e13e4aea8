/*
 * Wraps the native SketchUp library behind a singleton service that loads, saves and builds models
 * and turns their faces into JavaFX triangle meshes. The native library is started lazily by
 * createModel and readModelFromFile through a shared initialized flag, and stopped again by
 * dispose. Loading a file walks groups, component definitions and faces depth-first and appends
 * every face into one TriangleMesh, shifting indices so each face's vertices follow the ones
 * already added. Faces can also be split recursively into triangles until each is no larger than a
 * given area in square meters.
 */
package com.evberen.common.sketchup;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.evberen.common.sketchup.model.SkpAttributeDictionary;
import com.evberen.common.sketchup.model.SkpComponentDefinition;
import com.evberen.common.sketchup.model.SkpComponentInstance;
import com.evberen.common.sketchup.model.SkpEntityContainer;
import com.evberen.common.sketchup.model.SkpFace;
import com.evberen.common.sketchup.model.SkpFactory;
import com.evberen.common.sketchup.model.SkpGroup;
import com.evberen.common.sketchup.model.SkpLayer;
import com.evberen.common.sketchup.model.SkpModel;
import com.evberen.common.sketchup.model.SkpPolygonMesh;
import com.evberen.common.sketchup.util.SketchupUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javafx.scene.shape.Mesh;
import javafx.scene.shape.TriangleMesh;
import javafx.scene.shape.VertexFormat;

import org.bytedeco.javacpp.BytePointer;
import org.bytedeco.javacpp.sketchup;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class SketchupService {
    private static final Logger LOGGER = LoggerFactory.getLogger( SketchupService.class );

    public static final String SKETCHUP_FILE_EXTENSION = "skp";
    /**
     * Multiplying a length in inches by this gives meters.
     */
    public static final double INCH_TO_METER = 0.0254;
    /**
     * Square of INCH_TO_METER, used to turn an area limit in square meters into square inches: 1
     * m² / 0.00064516 ≈ 1550 in².
     */
    public static final double INCH_TO_METER_POW2 = 0.00064516;

    private SkpFactory factory;
    /**
     * Tracks whether SUInitialize has run, so repeated initialize or dispose calls reach the
     * native library at most once per start/stop cycle.
     */
    private boolean initialized;


    @Inject
    public SketchupService( SkpFactory factory )
        {
        this.factory = factory;
        }
    

    /**
     * Idempotent: calls after the first do nothing until dispose resets the flag.
     */
    public void initialize()
        {
        if( !initialized )
            {
            sketchup.SUInitialize();
            initialized = true;
            }
        }


    /**
     * After this, the next createModel or readModelFromFile starts the native library again
     * through initialize.
     */
    public void dispose()
        {
        if( initialized )
            {
            sketchup.SUTerminate();
            initialized = false;
            }
        }
    

    public SkpModel createModel()
        {
        initialize();

        return factory.createModel();
        }


    public SkpModel readModelFromFile( File file ) throws IOException
        {
        return readModelFromFile( file.getAbsolutePath() );
        }


    /**
     * Initializes the library first, then has the native side repair model errors and merge
     * coplanar faces, so callers get the cleaned geometry rather than the raw file content.
     */
    public SkpModel readModelFromFile( String filePath ) throws IOException
        {
        initialize();

        SkpModel model = factory.createModel( filePath );

        sketchup.SUModelFixErrors( model.getSuModelRef() );
        sketchup.SUModelMergeCoplanarFaces( model.getSuModelRef() );

        return model;
        }


    public void saveModelToFile( SkpModel model, File file ) throws IOException
        {
        saveModelToFile( model, file.getAbsolutePath() );
        }


    /**
     * Unlike the read path, this does not call initialize.
     */
    public void saveModelToFile( SkpModel model, String filePath ) throws IOException
        {

        // The path is encoded as UTF-8 bytes for the native call; try-with-resources frees the
        // native buffer even when the save fails.
        try( BytePointer utf8Path = new BytePointer( filePath, StandardCharsets.UTF_8.name() ) )
            {
            // A non-OK native status is turned into an IOException naming the target path.
            if( !SketchupUtils.isOK( sketchup.SUModelSaveToFile( model.getSuModelRef(), utf8Path ) ) )
                {
                throw new IOException( "Error saving sketchup model to '" + filePath + "' file." );
                }
            }
        }


    public SkpGroup createGroup()
        {
        return factory.createGroup();
        }


    public SkpLayer createLayer()
        {
        return factory.createLayer();
        }


    public SkpAttributeDictionary createAttributeDictionary( String name )
        {
        return factory.createAttributeDictionary( name );
        }


    /**
     * The Meters variants pass true and the Inches variants pass false as the last factory
     * argument; a null holes list means a face without holes.
     */
    public SkpFace createFaceInMeters( double vertices[], List<double[]> holes )
        {
        return factory.createFace( vertices, holes, true );
        }


    public SkpFace createFaceInMeters( double vertices[] )
        {
        return factory.createFace( vertices, null, true );
        }


    public SkpFace createFaceInInches( double vertices[], List<double[]> holes )
        {
        return factory.createFace( vertices, holes, false );
        }


    public SkpFace createFaceInInches( double vertices[] )
        {
        return factory.createFace( vertices, null, false );
        }


    /**
     * A face counts as valid exactly when the factory returns non-null for these coordinates in
     * meters; the face built for the test is discarded and never added to a model.
     */
    public boolean isValidFace( double vertices[] )
        {
        SkpFace skpFace = createFaceInMeters( vertices, null );

        return skpFace != null;
        }


    /**
     * Returns null for a null face. Otherwise the face is added to a fresh temporary model,
     * converted double-sided with inch-to-meter scaling, and the model is disposed only after the
     * conversion, since the mesh data is copied into the TriangleMesh first.
     */
    public TriangleMesh skpFaceToMesh( SkpFace skpFace )
        {
        if( skpFace != null )
            {
            SkpModel model = createModel();
            model.addFace( skpFace );

            TriangleMesh mesh = skpFaceToMesh( skpFace, /*doubleSided*/ true, /*inInches*/ true );

            model.dispose();

            return mesh;
            }

        return null;
        }


    /**
     * With POINT_TEXCOORD each face corner is a pair (point index, texcoord index); both halves
     * use the same number, so texture coordinate k must belong to vertex k.
     */
    private TriangleMesh skpFaceToMesh( SkpFace skpFace, boolean doubleSided, boolean inInches )
        {
        SkpPolygonMesh mesh = skpFace.getMesh();

        float[] vertices = mesh.getVertices();
        // Scales every coordinate in place from inches to meters, e.g. 10 in becomes 0.254.
        if( inInches )
            {
            for( int i = 0; i < vertices.length; i++ )
                {
                vertices[ i ] *= INCH_TO_METER;
                }
            }

        int triangleIndices[] = mesh.getVertexIndices();
        float[] textureCoords = mesh.getFrontSTQCoords();

        int numSides = doubleSided ? 2 : 1;
        // Each source corner becomes two ints, and each side repeats all corners: one triangle (3
        // indices) yields 2 * 2 * 3 = 12 ints double-sided, or 6 single-sided.
        int numIndices = numSides * 2 * triangleIndices.length;
        int indices[] = new int[ numIndices ];
        int numTriangles = (int)mesh.getNumTriangles();
        for( int triangleNo = 0; triangleNo < numTriangles; triangleNo++ )
            {
            int srcStartIndex = 3 * triangleNo;
            // Each triangle occupies 6 ints per side in the target array, so triangle 1 starts at
            // 12 when double-sided and at 6 when single-sided.
            int trgStartIndex = numSides * 6 * triangleNo;

            indices[ trgStartIndex + 0 ] = triangleIndices[ srcStartIndex + 0 ];
            indices[ trgStartIndex + 1 ] = triangleIndices[ srcStartIndex + 0 ];
            indices[ trgStartIndex + 2 ] = triangleIndices[ srcStartIndex + 1 ];
            indices[ trgStartIndex + 3 ] = triangleIndices[ srcStartIndex + 1 ];
            indices[ trgStartIndex + 4 ] = triangleIndices[ srcStartIndex + 2 ];
            indices[ trgStartIndex + 5 ] = triangleIndices[ srcStartIndex + 2 ];

            // The back side reverses the winding (0, 2, 1) so it faces the other way: source
            // corners 4, 5, 6 give front 4,4,5,5,6,6 and back 4,4,6,6,5,5.
            if( doubleSided )
                {
                indices[ trgStartIndex + 6 ] = triangleIndices[ srcStartIndex + 0 ];
                indices[ trgStartIndex + 7 ] = triangleIndices[ srcStartIndex + 0 ];
                indices[ trgStartIndex + 8 ] = triangleIndices[ srcStartIndex + 2 ];
                indices[ trgStartIndex + 9 ] = triangleIndices[ srcStartIndex + 2 ];
                indices[ trgStartIndex + 10 ] = triangleIndices[ srcStartIndex + 1 ];
                indices[ trgStartIndex + 11 ] = triangleIndices[ srcStartIndex + 1 ];
                }
            }

        TriangleMesh triMesh = new TriangleMesh( VertexFormat.POINT_TEXCOORD );
        triMesh.getPoints().addAll( vertices );
        triMesh.getTexCoords().addAll( textureCoords );
        triMesh.getFaces().addAll( indices );

        return triMesh;
        }


    /**
     * The area limit is converted to square inches because the child faces are created and
     * measured in inches; the public entry passes no container, so the pieces are not added to any
     * model.
     */
    public List<SkpFace> splitSkpFace( SkpFace skpFace, double maxFaceAreaInMeters )
        {
        double maxFaceAreaInInches = maxFaceAreaInMeters / INCH_TO_METER_POW2;

        return splitSkpFace( null, skpFace, maxFaceAreaInInches );
        }


    /**
     * A single-triangle face is halved at its longest edge; a face with more triangles is broken
     * into one child face per triangle. Each child inherits the parent's layer, is added to the
     * container when one is given, and is split again while its area exceeds the limit.
     */
    private List<SkpFace> splitSkpFace( SkpEntityContainer skpEntContainer, SkpFace skpFace, double maxFaceAreaInInches )
        {
        List<SkpFace> childFaceList = new ArrayList<>();

        SkpPolygonMesh mesh = skpFace.getMesh();

        float[] vertices = mesh.getVertices();
        int triangleIndices[] = mesh.getVertexIndices();

        int numTriangles = (int)mesh.getNumTriangles();
        if( numTriangles == 1 )
            {
            // A single triangle is split in two at the midpoint of its longest edge
            int p1Index = 0, p2Index = 0;
            double maxDist = 0.;
            // Edges are checked in the order 0-1, 1-2, 2-0; the strict comparison keeps the first
            // of equally long edges.
            for( int i = 0; i < 3; i++ )
                {
                double dist = distance( vertices, triangleIndices[ i ], triangleIndices[ ( i + 1 ) % 3 ] );
                if( dist > maxDist )
                    {
                    maxDist = dist;
                    p1Index = i;
                    p2Index = ( i + 1 ) % 3;
                    }
                }

            // Splitting at the midpoint of any edge gives two triangles of equal area, so each
            // pass halves the area of a one-triangle face.
            float[] midPoint = midPoint( vertices, triangleIndices[ p1Index ], triangleIndices[ p2Index ] );

            // The midpoint is appended as three new floats after the existing vertex coordinates.
            float[] newVertices = new float[ vertices.length + 3 ];
            System.arraycopy( vertices, 0, newVertices, 0, vertices.length );
            System.arraycopy( midPoint, 0, newVertices, newVertices.length - 3, midPoint.length );

            vertices = newVertices;

            // Corner positions 0, 1 and 2 sum to 3, so subtracting the edge's two corners leaves
            // the third: an edge from corner 2 to corner 0 gives corner 1.
            int oppositeCornerIndex = 3 - p1Index - p2Index;
            // The appended midpoint is the last vertex. Both halves keep the original winding:
            // (opposite, p1, mid) and (p2, opposite, mid), each corner mapped to its vertex.
            int newVertex = vertices.length / 3 - 1;
            int[] newTriangleIndices = new int[] { triangleIndices[ oppositeCornerIndex ], triangleIndices[ p1Index ], newVertex,
                    triangleIndices[ p2Index ], triangleIndices[ oppositeCornerIndex ], newVertex };
            triangleIndices = newTriangleIndices;

            numTriangles = 2;
            }

        for( int triangleNo = 0; triangleNo < numTriangles; triangleNo++ )
            {
            int startIndex = 3 * triangleNo;

            // Vertex numbers are multiplied by 3 to reach the x coordinate in the flat xyz array.
            int index1 = triangleIndices[ startIndex + 0 ] * 3;
            int index2 = triangleIndices[ startIndex + 1 ] * 3;
            int index3 = triangleIndices[ startIndex + 2 ] * 3;

            double[] faceVertices = new double[] { vertices[ index1 ], vertices[ index1 + 1 ], vertices[ index1 + 2 ], vertices[ index2 ], vertices[ index2 + 1 ], vertices[ index2 + 2 ], vertices[ index3 ], vertices[ index3 + 1 ], vertices[ index3 + 2 ] };

            // The coordinates are still in inches here, hence the false flag.
            SkpFace childFace = factory.createFace( faceVertices, false );
            // A triangle the factory cannot turn into a face yields null and is dropped from the
            // result.
            if( childFace != null )
                {
                if( skpEntContainer != null )
                    {
                    skpEntContainer.addFace( childFace );
                    }

                if( skpFace.getLayer() != null )
                    {
                    childFace.setLayer( skpFace.getLayer() );
                    }

                // A face with no area value counts as 0 and is kept as is.
                if( childFace.getArea().orElse( 0.0 ) > maxFaceAreaInInches )
                    {
                    childFaceList.addAll( splitSkpFace( skpEntContainer, childFace, maxFaceAreaInInches ) );
                    }
                else
                    {
                    childFaceList.add( childFace );
                    }
                }
            }

        return childFaceList;
        }


    /**
     * Takes vertex numbers, not array offsets, and returns the straight-line distance between the
     * two points.
     */
    private double distance( float vertices[], int p1Index, int p2Index )
        {
        return Math.sqrt( Math.pow( vertices[ p2Index * 3 + 0 ] - vertices[ p1Index * 3 + 0 ], 2 ) + Math.pow( vertices[ p2Index * 3 + 1 ] - vertices[ p1Index * 3 + 1 ], 2 ) + Math.pow( vertices[ p2Index * 3 + 2 ] - vertices[ p1Index * 3 + 2 ], 2 ) );
        }


    /**
     * Takes vertex numbers and returns the xyz average of the two points.
     */
    private float[] midPoint( float vertices[], int p1Index, int p2Index )
        {
        return new float[] { ( vertices[ p1Index * 3 + 0 ] + vertices[ p2Index * 3 + 0 ] ) / 2, ( vertices[ p1Index * 3 + 1 ] + vertices[ p2Index * 3 + 1 ] ) / 2,
                ( vertices[ p1Index * 3 + 2 ] + vertices[ p2Index * 3 + 2 ] ) / 2 };
        }


    /**
     * Appends to whatever the mesh already holds instead of replacing it, so several containers
     * can be merged into one mesh.
     */
    private void skpFacesToMesh( List<SkpFace> faces, TriangleMesh mesh, boolean doubleSided, boolean inInches )
        {
        // Counts the vertices already in the mesh: with 3 floats per point, 12 floats give an
        // offset of 4, so the next face's local vertex 0 becomes index 4.
        int indexOffset = mesh.getPoints().size() / mesh.getPointElementSize();
        for( SkpFace skpFace : faces )
            {
            SkpPolygonMesh skpPolygonMesh = skpFace.getMesh();

            float[] vertices = skpPolygonMesh.getVertices();
            if( inInches )
                {
                for( int i = 0; i < vertices.length; i++ )
                    {
                    vertices[ i ] *= INCH_TO_METER;
                    }
                }

            float[] textureCoords = skpPolygonMesh.getFrontSTQCoords();
            int[] triangleIndices = skpPolygonMesh.getVertexIndices();
            int numSides = doubleSided ? 2 : 1;
            int numIndices = numSides * 2 * triangleIndices.length;
            int indices[] = new int[ numIndices ];
            int numTriangles = (int)skpPolygonMesh.getNumTriangles();
            // Used after the loop to move the offset past this face's vertices: a face of 3
            // vertices at offset 4 moves the offset to 7.
            int numVertices = vertices.length / mesh.getPointElementSize();
            for( int triangleNo = 0; triangleNo < numTriangles; triangleNo++ )
                {
                int srcStartIndex = 3 * triangleNo;
                int trgStartIndex = numSides * 6 * triangleNo;

                indices[ trgStartIndex + 0 ] = triangleIndices[ srcStartIndex + 0 ] + indexOffset;
                indices[ trgStartIndex + 1 ] = triangleIndices[ srcStartIndex + 0 ] + indexOffset;
                indices[ trgStartIndex + 2 ] = triangleIndices[ srcStartIndex + 1 ] + indexOffset;
                indices[ trgStartIndex + 3 ] = triangleIndices[ srcStartIndex + 1 ] + indexOffset;
                indices[ trgStartIndex + 4 ] = triangleIndices[ srcStartIndex + 2 ] + indexOffset;
                indices[ trgStartIndex + 5 ] = triangleIndices[ srcStartIndex + 2 ] + indexOffset;

                if( doubleSided )
                    {
                    indices[ trgStartIndex + 6 ] = triangleIndices[ srcStartIndex + 0 ] + indexOffset;
                    indices[ trgStartIndex + 7 ] = triangleIndices[ srcStartIndex + 0 ] + indexOffset;
                    indices[ trgStartIndex + 8 ] = triangleIndices[ srcStartIndex + 2 ] + indexOffset;
                    indices[ trgStartIndex + 9 ] = triangleIndices[ srcStartIndex + 2 ] + indexOffset;
                    indices[ trgStartIndex + 10 ] = triangleIndices[ srcStartIndex + 1 ] + indexOffset;
                    indices[ trgStartIndex + 11 ] = triangleIndices[ srcStartIndex + 1 ] + indexOffset;
                    }
                }

            indexOffset += numVertices;

            // Points and texture coordinates are appended in the same order, so the shared
            // point/texcoord index stays aligned only while each face supplies one texture pair
            // per vertex.
            mesh.getPoints().addAll( vertices );
            mesh.getTexCoords().addAll( textureCoords );
            mesh.getFaces().addAll( indices );
            }

        LOGGER.trace( "mesh.getPoints()={}", mesh.getPoints() );
        LOGGER.trace( "mesh.getTexCoords()={}", mesh.getTexCoords() );
        LOGGER.trace( "mesh.getFaces()={}", mesh.getFaces() );
        }


    /**
     * Recurses depth-first: child groups first, then the definition of each component instance,
     * then this container's own faces. An instance contributes its definition's faces, so two
     * instances of one definition append that geometry twice.
     */
    private void getMeshFromSketchupFaces( SkpEntityContainer skpEntContainer, TriangleMesh mesh, boolean doubleSided, boolean inInches )
        {
        for( SkpGroup childSkpGroup : skpEntContainer.getGroups() )
            {
            LOGGER.debug( "Handling Sketchup Group {}", childSkpGroup );

            getMeshFromSketchupFaces( childSkpGroup, mesh, doubleSided, inInches );
            }

        for( SkpComponentInstance childSkpCmpInst : skpEntContainer.getComponentInstances() )
            {
            SkpComponentDefinition skpCmpDef = childSkpCmpInst.getDefinition();

            LOGGER.debug( "Handling Sketchup Component Instance {} with SkpComponentDefinition {}", childSkpCmpInst, skpCmpDef );

            getMeshFromSketchupFaces( skpCmpDef, mesh, doubleSided, inInches );
            }

        skpFacesToMesh( skpEntContainer.getFaces(), mesh, doubleSided, inInches );
        }


    /**
     * Never throws for a read error: a null file or a failed read logs the problem and returns an
     * empty or partly filled mesh.
     */
    public Mesh loadMeshFromSkpFile( File skpFile, boolean doubleSided, boolean inInches )
        {
        TriangleMesh mesh = new TriangleMesh( VertexFormat.POINT_TEXCOORD );

        if( skpFile != null )
            {
            SkpModel sketchupModel = null;

            try
                {
                sketchupModel = readModelFromFile( skpFile );
                LOGGER.debug( "Sketchup Model {} read", sketchupModel );

                getMeshFromSketchupFaces( sketchupModel, mesh, doubleSided, inInches );

                LOGGER.debug( "Sketchup Model {} read, rendering meshes {}", sketchupModel, mesh );
                }
            catch( IOException e )
                {
                LOGGER.error( "Error reading Sketchup model from file " + skpFile.getAbsolutePath(), e );
                }
            finally
                {
                LOGGER.debug( "Disposing of Sketchup Model..." );

                if( sketchupModel != null )
                    {
                    sketchupModel.dispose();
                    sketchupModel = null;
                    }

                LOGGER.debug( "Sketchup Model disposed." );
                }
            }

        return mesh;
        }

    }
