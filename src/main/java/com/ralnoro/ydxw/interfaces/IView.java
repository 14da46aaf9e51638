package com.ralnoro.ydxw.interfaces;

/**
 * 暂时作为view级别规范接口（spec）
 */
public interface IView
{
}
