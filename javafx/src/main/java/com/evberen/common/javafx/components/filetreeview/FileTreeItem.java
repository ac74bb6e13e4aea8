/*
 * Tree node holding a File. Its leaf state is fixed at construction from isFile, its ordering puts
 * directories before files, and it has recursive helpers to search, expand and collapse the
 * subtree. A node built with a null file is neither a leaf nor given a value, which lets it serve
 * as an invisible root.
 */
package com.evberen.common.javafx.components.filetreeview;

import java.io.File;

import javafx.scene.control.TreeItem;

public class FileTreeItem extends TreeItem<File> implements Comparable<FileTreeItem> {	
	private boolean isLeaf;
	private File file;

	/**
	 * Stores the file and, if it isn't null, uses it as the item's value.
	 * @param file
	 */
	public FileTreeItem(File file) {
		this.file = file;
		
		if (file != null) {
			// Set only here and never refreshed; a directory, a missing path or a null file all
			// count as non-leaf.
			this.isLeaf = file.isFile();
			this.setValue(file);
		}
	}

	public File getFile() {
		return file;
	}
	
	public boolean isLeaf() {
		return isLeaf;		
	}

	@Override
	public int compareTo(FileTreeItem otherItem) {
		if (!otherItem.isLeaf() && this.isLeaf()) {
			// files are sorted after directories
			return 1;
		} else if (otherItem.isLeaf() && !this.isLeaf()) {
			return -1;
		}

		// Items of the same kind fall back to File's pathname comparison.
		return this.getFile().compareTo(otherItem.getFile());
	}
	
	/**
	 * Depth-first search that matches on file name only, not on the full path, so the first node
	 * with an equal name wins. A null file matches a node whose file is null.
	 */
	public FileTreeItem findChildByFile(File file) {
		if (file != null && this.getFile() != null) {
			boolean areNamesEqual = file.getName().equals(this.getFile().getName());

			if (areNamesEqual) {
				return this;
			}
		} else if (file == null && this.getFile() == null) {
			return this;
			
		}

		for (TreeItem<File> child : getChildren()) {
			FileTreeItem fileTreeItem = (FileTreeItem) child;
			FileTreeItem result = fileTreeItem.findChildByFile(file);
			if (result != null) {
				return result;
			}
		}

		return null;
	}

	public void expandSubtree() {
		setExpanded(true);

		for (TreeItem<File> child : getChildren()) {
			FileTreeItem fileTreeItem = (FileTreeItem) child;
			fileTreeItem.expandSubtree();
		}

	}

	public void collapseSubtree() {
		setExpanded(false);

		for (TreeItem<File> child : getChildren()) {
			FileTreeItem fileTreeItem = (FileTreeItem) child;
			fileTreeItem.collapseSubtree();
		}

	}
}
