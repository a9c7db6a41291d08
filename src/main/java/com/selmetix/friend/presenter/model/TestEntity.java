package com.selmetix.friend.presenter.model;

/**
 * TestEntity
 */
public class TestEntity {
}
