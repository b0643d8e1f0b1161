/*
 * Serializable tree node for a named resource with a path, optional absolute and server paths, and
 * directory and remote flags. The child list starts empty and no method here sets it to null:
 * setChildren ignores null and addChild ignores null items. getRecursiveChildren flattens an array
 * of nodes into a list supplied by the caller, keeping only non-directory nodes and optionally
 * descending into directories depth first.
 */
package com.obrerex.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResourceItem implements  Serializable {
	private static final long serialVersionUID = -7070132350812972108L;
	private boolean isRemote;
	private String name;
	private String path;
	private String absolutePath;
	private ArrayList<ResourceItem> children = new ArrayList<ResourceItem>();
	private boolean isDirectory;
	private String serverPath;
	
	public ResourceItem(){
		
	}
	public ResourceItem(String name, String path){
		this();
		this.name = name;
		this.path = path;
		this.isRemote = false;
	}
	public ResourceItem(String name, String path, boolean isRemoteResource){
		this(name, path);
		// The two-argument constructor sets isRemote to false first; this line then replaces that
		// value.
		this.isRemote = isRemoteResource;
	}
	public String getName(){
		return this.name;
	}
	public void setName(String name){
		this.name = name;
	}
	public String getPath(){
		return this.path;
	}
	public void setPath(String path){
		this.path = path;
	}
	public String getAbsolutePath() {
		return absolutePath;
	}
	public void setAbsolutePath(String absolutePath) {
		this.absolutePath = absolutePath;
	}
	public String getServerPath() {
		return serverPath;
	}
	public void setServerPath(String serverPath) {
		this.serverPath = serverPath;
	}
	/**
	 * Builds an array on each call, so replacing its elements does not change the stored list.
	 */
	public ResourceItem [] getChildren(){
		return this.children.toArray(new ResourceItem[0]);
	}
    public int getNoOfChildren(){
    	return this.children == null ? 0 : this.children.size();
    }
	public void setChildren(ArrayList<ResourceItem> children){
		if(children != null){
			// Keeps the caller's list object itself, so later changes the caller makes to it show
			// up here.
			this.children = children;
		}
	}
	public void addChild(ResourceItem resourceItem){
		if(resourceItem != null){
			this.children.add(resourceItem);
		}
	}
	public boolean hasChildren(){
		return this.children.size() > 0;
	}
	public boolean isDirectory() {
		return this.isDirectory;
	}
	public void setDirectory(boolean isDirectory) {
		this.isDirectory = isDirectory;
	}
	/**
	 * Returns the path, which is null if it was never set.
	 */
	public String toString(){
		return this.path;
	}
	public boolean isRemote() {
		return isRemote;
	}
	public void setRemote(boolean isRemote) {
		this.isRemote = isRemote;
	}
	public static List getRecursiveChildren(ResourceItem [] resourceItems, List returnList){
		return getRecursiveChildren(resourceItems,returnList,true);
	}
	/**
	 * For [dirA{file1, dirB{file2}}, file3] this appends file1, file2, file3 in that order; with
	 * processChildValue false only file3 is added, because directory nodes are never added
	 * themselves.
	 */
	public static List getRecursiveChildren(ResourceItem [] resourceItems, List returnList, boolean processChildValue){
		for (int i=0; i < resourceItems.length; i++){
			if (processChildValue){
				if (resourceItems[i].isDirectory() && resourceItems[i].hasChildren()){
					getRecursiveChildren(resourceItems[i].getChildren(), returnList, processChildValue);
				}
			}
			//Add non folder to list
			if (!(resourceItems [i].isDirectory())){
				returnList.add(resourceItems [i]);
			}
		}
		return returnList;
	}
}
