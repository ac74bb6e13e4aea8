/*
 * Keeps an ordered set of the controllers a preset targets, with no exclusions. validateTargets
 * reduces any set that holds ALL together with other controllers to ALL alone. The constructors
 * and addTarget validate, while fromTargetString, setTarget, removeTarget and setToAll do not.
 */
package com.evberen.common.preset.utils;

import com.google.common.base.Strings;
import com.evberen.common.utils.exceptions.ConversionException;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class PresetTargetHelper {

	private Set<Controller> targets = new LinkedHashSet<>();
	
	public PresetTargetHelper() {
		
	}
	
	/**
	 * Order matters: parse first, then fall back to ALL for a null or empty string, then validate,
	 * so 'ALL DX40' becomes ALL.
	 */
	public PresetTargetHelper(String targetString) throws ConversionException {
		this();
		
		fromTargetString(targetString);
		if (!hasAnyTarget()) {
			addTarget(Controller.ALL);
		}
		validateTargets();
	}
	
	public PresetTargetHelper(List<Controller> targets) {
		this();
		
		if (targets != null) {
			this.targets.addAll(targets);
		}
		validateTargets();
	}

	public boolean isForAll() {
		return targets.contains(Controller.ALL);
	}
	
	public void setToAll() {
		targets.clear();
		targets.add(Controller.ALL);
	}
	
	public void removeTarget(Controller target) {
		targets.remove(target);
	}
	
	public void addTarget(Controller target) {
		targets.add(target);
		validateTargets();
	}
	
	public void setTarget(Controller target) {
		targets.clear();
		targets.add(target);
	}
	
	public boolean isForTarget(Controller target) {
		return targets.contains(target);
	}
	
	public boolean hasAnyTarget() {
		return !targets.isEmpty();
	}
	
	/**
	 * Returns a copy, so changes to the list do not reach this helper.
	 */
	public List<Controller> getTargets() {
		return new ArrayList<>(targets);
	}
	
	private void validateTargets() {
		if (targets.contains(Controller.ALL) && targets.size() > 1) {
			targets.clear();
			targets.add(Controller.ALL);
		}
	}
	
	/**
	 * Unlike the String constructor, this adds to the current set and neither validates nor
	 * defaults to ALL; unknown names make valueOf throw IllegalArgumentException.
	 */
	public void fromTargetString(String targetString) throws ConversionException {
		if (!Strings.isNullOrEmpty(targetString)) {
			String[] entities = targetString.trim().split(" ");
			for (String entity : entities) {
				Controller target = Controller.valueOf(entity.trim());
				if (target == null) {
					throw new ConversionException("Invalid target controller string: " + target);
				} else {
					targets.add(target);
				}
			}
		}
	}

	public String toTargetString() {
		return StringUtils.joinWith(" ", targets.toArray());
	}
	
	@Override
	public String toString() {
		return toTargetString();
	}

}
