package com.evberen.common.javafx.components.filetreeview;

import com.evberen.common.javafx.utils.CssFxUtils;

import java.io.File;

import javafx.scene.control.TreeCell;

import org.apache.commons.lang3.StringUtils;
import org.controlsfx.glyphfont.FontAwesome;
import org.controlsfx.glyphfont.Glyph;

public class FileTreeCell extends TreeCell<File> {	
	public FileTreeCell() {
		getStyleClass().add("file-tree-cell");
	}
	
	@Override
	protected void updateItem(File item, boolean empty) {		
		super.updateItem(item, empty);
		
		// Cells are reused, so an empty cell must clear its text, its graphic and its style class.
		if (empty) {					
			setText("");
			setGraphic(null);
			getStyleClass().removeAll("directory", "file");
		} else {				
			String plainName = item.getName();
			
			// Root directories do not have a name. The path name is the only way to identify the root.
			if (StringUtils.isBlank(plainName)) {
				plainName = item.toString();
			}
			
			setText(plainName);
						
			// Drop the previous item's class and icon before applying this item's. An entry that
			// is neither a directory nor a file ends up with neither.
			getStyleClass().removeAll("directory", "file");				
			setGraphic(null);
			
			if (item.isDirectory()) {				
				setGraphic(new Glyph("FontAwesome", FontAwesome.Glyph.FOLDER));
				CssFxUtils.addStyleIfNotExists(this, "directory");
			} else if (item.isFile()) {				
				setGraphic(new Glyph("FontAwesome", FontAwesome.Glyph.FILE_ALT));
				CssFxUtils.addStyleIfNotExists(this, "file");
			}
		}		
	}	
}
