package com.ixrivo.voicelib.model;

/**
 * AIUI 语义理解结果
 */
public class SemanticResult {
    /**
     * 语义回答文本
     */
    public String answer;
}
