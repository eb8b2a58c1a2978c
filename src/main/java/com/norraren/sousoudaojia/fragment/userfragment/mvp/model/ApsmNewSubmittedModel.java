package com.norraren.sousoudaojia.fragment.userfragment.mvp.model;

/**
 * A page of the user's card applications: the same records as a search answers (ApsmNewSubmittedSearchModel).
 */
public class ApsmNewSubmittedModel extends ApsmNewSubmittedSearchModel {
}
