/*
 * Tracks which controllers a filter applies to, using a set of included controllers and a set of
 * exclusions that only count while ALL is included. fromTargetString parses space-separated names
 * into both sets, where a leading '-' marks an exclusion, and toTargetString rebuilds that text.
 * Adding ALL, setting one target or removing ALL clears both sets first.
 */
package com.evberen.common.preset.utils;

import com.google.common.base.Strings;
import com.evberen.common.utils.exceptions.ConversionException;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class FilterTargetHelper {

	private Set<Controller> targets = new LinkedHashSet<>();
	private Set<Controller> exclude = new LinkedHashSet<>();
	
	public FilterTargetHelper() {
		
	}
	
	public FilterTargetHelper(String targetString) throws ConversionException {
		this();
		
		fromTargetString(targetString);
	}
	
	public FilterTargetHelper(Controller target) {
		this();
		
		if (target != null) {
			this.targets.add(target);
		}
	}

	public boolean isForAll() {
		return targets.contains(Controller.ALL);
	}
	
	public void setToAll() {
		targets.clear();
		exclude.clear();
		targets.add(Controller.ALL);
	}
	
	/**
	 * Under ALL, a removal is stored as an exclusion because the single ALL entry cannot drop one
	 * controller; removing ALL itself leaves no target.
	 */
	public void removeTarget(Controller target) {
		if (target == Controller.ALL) {
			targets.clear();
			exclude.clear();
		} else if (targets.contains(Controller.ALL)) {
			exclude.add(target);
		} else {
			targets.remove(target);
		}
	}
	
	public void addTarget(Controller target) {
		if (target == Controller.ALL) {
			targets.clear();
			exclude.clear();
		}
		// Adding a controller also takes it off the exclusions, so "ALL -DX40" plus DX40 covers
		// DX40 again.
		exclude.remove(target);
		targets.add(target);
	}
	
	public void setTarget(Controller target) {
		targets.clear();
		exclude.clear();
		targets.add(target);
	}
	
	public Set<Controller> getTargets() {
		return Collections.unmodifiableSet(targets);
	}
	
	/**
	 * Example: targets {ALL} with exclude {DX40} gives false for DX40 and true for IK42; targets
	 * {IK81} gives true only for IK81.
	 */
	public boolean isForTarget(Controller target) {
		if (targets.contains(Controller.ALL)) {
			return !exclude.contains(target);
		}
		return targets.contains(target);
	}
	
	public boolean hasAnyTarget() {
		return !targets.isEmpty();
	}
	
	/**
	 * Entries are added to the current sets without clearing them; a name that is not a constant
	 * makes Controller.valueOf throw IllegalArgumentException.
	 */
	public void fromTargetString(String targetString) throws ConversionException {
		if (!Strings.isNullOrEmpty(targetString)) {
			String[] entities = targetString.trim().split(" ");
			for (String entity : entities) {
				if (entity.startsWith("-")) {
					Controller controller = Controller.valueOf(entity.substring(1).trim());
					if (controller == null) {
						throw new ConversionException("Invalid controller string:  " + controller); 
					}
					exclude.add(controller);
				} else {
					Controller controller = Controller.valueOf(entity.trim());
					if (controller == null) {
						throw new ConversionException("Invalid controller string:  " + controller); 
					}
					targets.add(controller);
				}
				
			}
		}
	}

	/**
	 * Example: targets {ALL} and exclude {DX40, DX06} give 'ALL' + ' -' + 'DX40 -DX06', that is
	 * 'ALL -DX40 -DX06', which fromTargetString reads back into the same sets.
	 */
	public String toTargetString() {
		StringBuilder bld = new StringBuilder();
		bld.append(StringUtils.joinWith(" ", targets.toArray()));
		if (exclude.size() > 0) {
			bld.append(" -");
		}
		bld.append(StringUtils.joinWith(" -",  exclude.toArray()));
		return bld.toString();
	}
	
	@Override
	public String toString() {
		return toTargetString();
	}

}
