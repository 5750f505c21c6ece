// Stand-in for Mojang's PoseStack: a stack of JOML matrices. Its text form, the translation and the
// rotation of the top pose, goes into the frame output.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class PoseStack {
    private final Deque<Matrix4f> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new Matrix4f());
    }

    public void pushPose() {
        poses.push(new Matrix4f(poses.peek()));
    }

    public void popPose() {
        poses.pop();
    }

    public void translate(float x, float y, float z) {
        poses.peek().translate(x, y, z);
    }

    public void scale(float x, float y, float z) {
        poses.peek().scale(x, y, z);
    }

    public void mulPose(Quaternionf rotation) {
        poses.peek().rotate(rotation);
    }

    public Matrix4f pose() {
        return poses.peek();
    }

    @Override
    public String toString() {
        Matrix4f m = poses.peek();
        Vector3f angles = m.getNormalizedRotation(new Quaternionf()).getEulerAnglesYXZ(new Vector3f());
        return String.format("at %.3f %.3f %.3f turned %.1f %.1f %.1f", m.m30(), m.m31(), m.m32(),
                Math.toDegrees(angles.x), Math.toDegrees(angles.y), Math.toDegrees(angles.z));
    }
}
