// Stand-in for Minecraft's PoseStack: a stack of 2D translate and uniform scale.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<float[]> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new float[] {0.0F, 0.0F, 1.0F});
    }

    public void m_85836_() {
        poses.push(poses.peek().clone());
    }

    public void m_85849_() {
        poses.pop();
    }

    public void m_252880_(float x, float y, float z) {
        float[] pose = poses.peek();
        pose[0] += x * pose[2];
        pose[1] += y * pose[2];
    }

    /**
     * Uses x as a uniform factor, ignoring y and z; Minecraft scales each axis.
     */
    public void m_85841_(float x, float y, float z) {
        poses.peek()[2] *= x;
    }

    public float x(float x) {
        return poses.peek()[0] + x * poses.peek()[2];
    }

    public float y(float y) {
        return poses.peek()[1] + y * poses.peek()[2];
    }

    public float scale() {
        return poses.peek()[2];
    }
}
