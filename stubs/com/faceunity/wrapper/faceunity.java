package com.faceunity.wrapper;

public class faceunity {
}
