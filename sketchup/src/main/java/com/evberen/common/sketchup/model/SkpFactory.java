/*
 * Creates SketchUp C API objects through the JavaCPP bindings and wraps each native reference in
 * the matching Skp model class. Every factory method allocates an empty reference, passes it to
 * the SDK create call and checks the result code with isOK before wrapping it. A failure gives
 * null, except loading a model from a file, which throws. Face creation turns a flat x,y,z
 * coordinate array into a native point array, optionally converting metres to inches, then adds
 * each hole as an inner loop on the new face.
 */
package com.evberen.common.sketchup.model;

import static com.evberen.common.sketchup.util.SketchupUtils.isOK;
import static org.bytedeco.javacpp.sketchup.*;

import com.google.inject.Singleton;
import com.evberen.common.sketchup.SketchupService;
import com.evberen.common.sketchup.util.SketchupUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.bytedeco.javacpp.BytePointer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class SkpFactory {

	private static final Logger LOGGER = LoggerFactory.getLogger(SkpFactory.class);
	
	/**
	 * Returns null when the SDK refuses to create the model; isOK has already logged the error.
	 */
	public SkpModel createModel() {
		SkpModel model = null; 
		SUModelRef suModelRef = new SUModelRef();
		if(isOK(SUModelCreate(suModelRef))) {
			model = new SkpModel(suModelRef);
		}
		return model;
	}
	
	public SkpModel createModel(String filePath) throws IOException {
		SUModelRef suModelRef = new SUModelRef();
		
		// The path reaches the SDK as UTF-8 bytes, and try-with-resources frees the native buffer
		// as soon as the load call returns.
		try(BytePointer utf8Path = new BytePointer(filePath, StandardCharsets.UTF_8.name())) {
			if(!SketchupUtils.isOK(SUModelCreateFromFile(suModelRef, utf8Path))) {
				throw new IOException("Error loading sketchup model from '" + filePath + "' file.");
			}
		}
		return new SkpModel(suModelRef);
	}	
	
	public SkpGroup createGroup() {
		SkpGroup group = null;
		SUGroupRef suGroupRef = new SUGroupRef();
		
		if (isOK(SUGroupCreate(suGroupRef))) {
			group = new SkpGroup(suGroupRef);
		}

		return group;
	}

	public SkpLayer createLayer() {
		SkpLayer layer = null;
		SULayerRef suLayerRef = new SULayerRef(1);
		
		if (isOK(SULayerCreate(suLayerRef))) {
			layer = new SkpLayer(suLayerRef);
		}
		return layer;
	}
	
	public SkpFace createFace(double[] vertices, boolean verticesInMeters) {
		return createFace(vertices, null, verticesInMeters);
	}
	
	public SkpFace createFace(double[] vertices, List<double[]> holes, boolean verticesInMeters) {
		SUPoint3D suPoints3dArray = verticesToSuPoints3dArray(vertices, verticesInMeters);
		
		SkpFace face = null;
		SUFaceRef suFaceRef = new SUFaceRef();
		// The vertex count is the array length divided by three, so trailing values that do not
		// form a full point are ignored; for example, 11 values give 3 vertices.
		if (isOK(SUFaceCreateSimple(suFaceRef, suPoints3dArray, vertices.length / 3))) {
			face = new SkpFace(suFaceRef); 
			
			if(holes != null) {
				for(double[] holeVertices : holes) {
					suPoints3dArray = verticesToSuPoints3dArray(holeVertices, verticesInMeters);
					SULoopInputRef inputRef = new SULoopInputRef();
					if(isOK(SULoopInputCreate(inputRef))) {
						int noHoleVertices = holeVertices.length / 3;
						boolean innerLoopCreated = true;
						// Loop indices 0..n-1 point into the hole's own point array, in the order
						// its coordinates were given.
						for(int i=0; i < noHoleVertices; i++) {
							innerLoopCreated = isOK(SULoopInputAddVertexIndex(inputRef, i));
							// If any index cannot be added, the loop input is freed and this hole
							// is skipped, while the face and the other holes are kept.
							if(!innerLoopCreated) {
								inputRef.deallocate();
								break;
							}
						}
						if(innerLoopCreated) {
							// A failed inner loop is only logged, and the face is still returned.
							isOK(SUFaceAddInnerLoop(suFaceRef, suPoints3dArray, inputRef));
						}
					}
				}
			}
		} else {
			LOGGER.warn("Error creating SkpFace, possible issues: invalid number of vertices, vertices don't lie on the same plane...");
		}
		return face;
	}

	private SUPoint3D verticesToSuPoints3dArray(double[] vertices, boolean verticesInMeters) {
		int noVertices = vertices.length/3;
		SUPoint3D suPoints3dArray = new SUPoint3D(noVertices);
		for(int i=0; i<noVertices; i++) {
			SUPoint3D suPoint3d = suPoints3dArray.position(i);
			int index = i*3;
			// SketchUp works in inches, so metres are divided by INCH_TO_METER; for example, 1.0 m
			// becomes about 39.37.
			if(verticesInMeters) {
				suPoint3d.x(vertices[index + 0] / SketchupService.INCH_TO_METER);
				suPoint3d.y(vertices[index + 1] / SketchupService.INCH_TO_METER);
				suPoint3d.z(vertices[index + 2] / SketchupService.INCH_TO_METER);
			} else {
				suPoint3d.x(vertices[index + 0]);
				suPoint3d.y(vertices[index + 1]);
				suPoint3d.z(vertices[index + 2]);
			}
		}
		// position(i) above moves this same pointer, so it is reset to the first point before the
		// SDK reads the array.
		suPoints3dArray.position(0);
		return suPoints3dArray;
	}
	
	public SkpAttributeDictionary createAttributeDictionary(String name) {
		SkpAttributeDictionary attrDict = null;
		
		SUAttributeDictionaryRef suAttrDictRef = new SUAttributeDictionaryRef();
		if(isOK(SUAttributeDictionaryCreate(suAttrDictRef, name))) {
			attrDict = new SkpAttributeDictionary(suAttrDictRef);
		}
		
		return attrDict;
	}
}
