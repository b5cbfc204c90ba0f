package com.garlenor.infosoft.photocollagemaker.activities;

/** The frame screen that SelectTypeFourActivity opens. */
public class SelectedImageActivity2 extends SelectedImageActivity {
}
