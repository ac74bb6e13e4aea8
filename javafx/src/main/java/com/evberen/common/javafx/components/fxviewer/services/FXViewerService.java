package com.evberen.common.javafx.components.fxviewer.services;

/**
 * The service layer class for the viewer e.g. for panning, zooming, selecting, setup and supporting actions must
 * be here.
 * 
 * NB: only FXObject, Shape, Behaviour and SceneShape (for point clouds and lines) should be used within this layer; 
 * otherwise very hard to 
 * integrate with other viewers. But inevitably some cannot be avoided, but it must be minimal.
 * Things that require objects like FXObject, CADObject/shapes, or treeviewshapes should be here
 * 
 * 
 */

//TODO 1) set camera at start 2) zoom to selection 3) pick mode should be left mouse button only 4) pan-zoom state should be
//managed here
public class FXViewerService {

}
