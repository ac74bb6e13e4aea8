package com.evberen.common.javafx.components.filetreeview;

import java.io.File;
import java.io.FileFilter;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Path;

import javafx.scene.control.SelectionMode;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;

public class FileTreeView extends TreeView<File> {
	private FileFilter fileFilter;
	
	public FileTreeView() {
		super();

		URL cssFile = getClass().getResource("FileTreeView.css");
		getStylesheets().add(cssFile.toExternalForm());
		getStyleClass().add("file-tree-view");

		setCellFactory((item) -> new FileTreeCell());

		//
		// Hide the base directory node and start on the right level
		FileTreeItem rootItem = new FileTreeItem(null);
		setRoot(rootItem);
		setShowRoot(false);

		//
		// Add the system's root directories (all like "/", "C:\", "D:\" etc.)
		Iterable<Path> rootDirectories = FileSystems.getDefault().getRootDirectories();

		for (Path directory : rootDirectories) {
			FileTreeItem item = new FileTreeItem(directory.toFile());

			// TreeItem events travel up to ancestor items, so this handler on each root directory
			// also sees expansions of directories below it.
			item.addEventHandler(TreeItem.<File>branchExpandedEvent(),
					(event) -> handleNodeExpandedEvent(event));

			rootItem.getChildren().add(item);
		}

		getSelectionModel().setSelectionMode(SelectionMode.SINGLE);
	}

	public FileFilter getFileFilter() {
		return fileFilter;
	}

	public void setFileFilter(FileFilter fileFilter) {
		this.fileFilter = fileFilter;
	}

	/**
	 * Expands the tree along the path, loading each level through the expand handler, then selects
	 * and scrolls to each match in turn. Returns silently if the path's root is not in the tree.
	 */
	public void openDirectory(File file) {
		getRoot().setExpanded(true);
		Path root = file.toPath().getRoot();
		FileTreeItem treeItem = root != null ? findTreeItem(root.toFile()) : null;

		if (treeItem == null) {
			return;
		}

		treeItem.setExpanded(true);

		// Path iteration yields only name elements, without the root, for example "Users" then
		// "me". Each is looked up by name among the children of the item found for the name before
		// it, so an equal name elsewhere in the tree is not taken.
		FileTreeItem parent = treeItem;
		for (Path dirInPath : file.toPath()) {
			FileTreeItem item = (FileTreeItem) parent.getChildren().stream()
					.filter(child -> child.getValue().getName().equals(dirInPath.toString()))
					.findFirst().orElse(null);

			if (item != null) {
				item.setExpanded(true);
				getSelectionModel().select(item);
				scrollTo(getRow(item));
				parent = item;
			}
		}
	}

	public void expandAll() {
		for (TreeItem<File> child : getRoot().getChildren()) {
			FileTreeItem fileTreeItem = (FileTreeItem) child;
			fileTreeItem.expandSubtree();
		}
	}

	public void collapseAll() {
		// Only the top-level items are collapsed. Deeper items keep their expanded flag.
		for (TreeItem<File> child : getRoot().getChildren()) {
			child.setExpanded(false);
		}
	}

	private void handleNodeExpandedEvent(TreeItem.TreeModificationEvent<File> event) {
		FileTreeItem sourceItem = (FileTreeItem) event.getSource();
		loadContent(sourceItem);
	}

	/**
	 * Clearing first is required, because loadContent does nothing for an item that already has
	 * children.
	 */
	protected void reloadContent(FileTreeItem item) {
		item.getChildren()
				.clear();
		loadContent(item);
	}

	/**
	 * If this node is a directory and has no children yet, this method loads the
	 * directory's direct entries (through the file filter, if one is set) and adds
	 * them as new, sorted tree node objects.
	 */
	protected void loadContent(FileTreeItem item) {
		// Content is loaded once. An expanded node with children is not re-read.
		if (!item.getChildren()
				.isEmpty()) {
			return;					
		}
		
		File file = item.getFile();

		if (file != null && file.isDirectory()) {			
			File[] files = null;

			if (fileFilter != null) {
				files = file.listFiles(fileFilter);				
			} else {
				files = file.listFiles();		
			}
			
			// listFiles returns null when the directory can't be read, and the node then stays
			// empty.
			if (files != null) {
				for (File childFile : files) {
					FileTreeItem childItem = new FileTreeItem(childFile);			
					item.getChildren().add(childItem);
				}

				// A null comparator means FileTreeItem's natural order, with directories first.
				item.getChildren()
						.sort(null);
			}
		}
	}

	protected FileTreeItem findTreeItem(File file) {
		FileTreeItem rootItem = (FileTreeItem) getRoot();
		return rootItem.findChildByFile(file);
	}
}
