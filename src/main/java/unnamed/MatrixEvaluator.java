/*
 * Blends two Matrix values for a property animator by linearly interpolating each of the nine
 * entries by the fraction t. The scratch arrays and the returned Matrix are reused, so each call
 * overwrites the previous result.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;

/**
 * Matrix 估值器
 *
 */
public class MatrixEvaluator implements TypeEvaluator<Matrix> {

    private final float[] startValues = new float[9];
    private final float[] endValues = new float[9];
    private final Matrix result = new Matrix();

    /**
     * 计算一个 Matrix
     *
     * @param t 取值，这里会自动由 0 向 1 取值
     * @return 返回计算后的结果
     */
    @Override
    public Matrix evaluate(float t, Matrix startValue, Matrix endValue) {
        startValue.getValues(startValues);
        endValue.getValues(endValues);
        for (int i = 0; i < 9; i++) {
            //通过 t 控制每一个变化的值
            endValues[i] = startValues[i] + (endValues[i] - startValues[i]) * t;
        }
        result.setValues(endValues);
        //返回结果
        return result;
    }

}
