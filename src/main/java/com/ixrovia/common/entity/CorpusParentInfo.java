package com.ixrovia.common.entity;

public class CorpusParentInfo {
}
