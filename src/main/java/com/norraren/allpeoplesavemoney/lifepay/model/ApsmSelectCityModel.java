package com.norraren.allpeoplesavemoney.lifepay.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response model, with the fields its callers read.
 */
public class ApsmSelectCityModel implements Serializable {
}
