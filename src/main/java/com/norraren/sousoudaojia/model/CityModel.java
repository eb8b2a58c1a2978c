/*
 * Holds one city in a region tree, with its id, its name and its list of DistrictModel children.
 * The accessors store and return values unchanged, so any field may be null.
 */
package com.norraren.sousoudaojia.model;

import java.util.List;

public class CityModel {

	private String region_id;
	private String region_name;

    private List<DistrictModel> child_list;
	public CityModel() {
		super();
	}

	/**
	 * Sets only the name and the children; region_id stays null until setRegion_id is called.
	 */
	public CityModel(String region_name, List<DistrictModel> child_list) {
		super();
		this.region_name = region_name;
		this.child_list = child_list;
	}

	public String getRegion_id() {
		return region_id;
	}

	public void setRegion_id(String region_id) {
		this.region_id = region_id;
	}

	public String getRegion_name() {
		return region_name;
	}

	public void setRegion_name(String region_name) {
		this.region_name = region_name;
	}

	public List<DistrictModel> getChild_list() {
		return child_list;
	}

	public void setChild_list(List<DistrictModel> child_list) {
		this.child_list = child_list;
	}

	/**
	 * Prints region_name and child_list but not region_id.
	 */
	@Override
	public String toString() {
		return "CityModel [region_name=" + region_name + ", child_list="
				+ child_list + "]";
	}

	
}
