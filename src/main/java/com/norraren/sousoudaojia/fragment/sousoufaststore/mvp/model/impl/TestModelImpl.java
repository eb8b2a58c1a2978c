/*
 * An empty public class with no fields, methods or behaviour.
 */
package com.norraren.sousoudaojia.fragment.sousoufaststore.mvp.model.impl;

public class TestModelImpl {}
