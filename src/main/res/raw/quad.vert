#version 100
// Full-screen quad: texture coordinates follow the position.
attribute vec2 position;
varying vec2 t;

void main() {
    t = position * 0.5 + 0.5;
    gl_Position = vec4(position, 0.0, 1.0);
}
