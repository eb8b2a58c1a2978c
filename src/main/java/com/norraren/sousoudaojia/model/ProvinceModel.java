/*
 * Top of the region tree: a province with an id, a name and a list of CityModel children. The
 * accessors store and return values unchanged.
 */
package com.norraren.sousoudaojia.model;

import java.util.List;

public class ProvinceModel {

	private String region_id;
	private String region_name;
  
	private List<CityModel> child_list;


	public ProvinceModel() {
		super();
	}

	/**
	 * region_id is left null here and must be set separately.
	 */
	public ProvinceModel(String region_name, List<CityModel> child_list) {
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

	public List<CityModel> getChild_list() {
		return child_list;
	}

	public void setChild_list(List<CityModel> child_list) {
		this.child_list = child_list;
	}

	/**
	 * Prints each city through CityModel.toString, which, like this method, leaves out region_id.
	 */
	@Override
	public String toString() {
		return "ProvinceModel [region_name=" + region_name + ", child_list="
				+ child_list + "]";
	}

}
