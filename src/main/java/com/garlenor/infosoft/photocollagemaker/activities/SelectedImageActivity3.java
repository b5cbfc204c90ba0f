package com.garlenor.infosoft.photocollagemaker.activities;

/** The frame screen that SelectTypeThreeActivity opens. */
public class SelectedImageActivity3 extends SelectedImageActivity {
}
