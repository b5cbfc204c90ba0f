package com.garlenor.infosoft.photocollagemaker.activities;

/** The frame screen that SelectTypeOneActivity opens. */
public class SelectedImageActivity1 extends SelectedImageActivity {
}
