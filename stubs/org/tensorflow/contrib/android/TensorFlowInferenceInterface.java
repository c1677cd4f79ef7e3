// Stand-in for TensorFlow's Android inference interface (org.tensorflow.contrib.android), whose
// style-transfer model (stylize_quantized.pb) can't be had and which no served package runs here.
// It does not run a model: it posterizes the fed image, each channel to 2 + style index levels.
package org.tensorflow.contrib.android;

import android.content.res.AssetManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Feeds named inputs, runs, and fetches named outputs. A run reads the fed "input" image (floats
 * from 0 to 1) and the fed "style_num" vector, and gives each output the image with every value
 * rounded to one of 2 + n levels, n being the style with the largest weight.
 */
public class TensorFlowInferenceInterface {
    private final Map<String, float[]> feeds = new HashMap<>();
    private final Map<String, float[]> outputs = new HashMap<>();

    public TensorFlowInferenceInterface(AssetManager assetManager, String modelFile) {
    }

    /** Feeds a copy of the values under the given name; the dimensions are not needed here. */
    public void feed(String inputName, float[] values, long... dims) {
        feeds.put(inputName, values.clone());
    }

    /** Runs, computing each named output from the fed input and style vector. */
    public void run(String[] outputNames, boolean enableStats) {
        float[] input = feeds.get("input");
        float[] style = feeds.get("style_num");
        int styleIndex = 0;
        for (int i = 1; i < style.length; i++) {
            if (style[i] > style[styleIndex]) {
                styleIndex = i;
            }
        }
        // 2 + styleIndex levels are styleIndex + 1 steps from 0 to 1.
        int steps = styleIndex + 1;
        float[] output = new float[input.length];
        for (int i = 0; i < input.length; i++) {
            output[i] = Math.round(input[i] * steps) / (float) steps;
        }
        for (String outputName : outputNames) {
            outputs.put(outputName, output);
        }
    }

    /** Copies the named output of the last run into the given array. */
    public void fetch(String outputName, float[] dst) {
        float[] output = outputs.get(outputName);
        System.arraycopy(output, 0, dst, 0, dst.length);
    }
}
