/*
 * Keeps one RedisTemplate in a static field shared by the whole class; each call to the setter
 * replaces the earlier one.
 */
package com.fenrivan.util;

import org.springframework.data.redis.core.RedisTemplate;

/**
 * Redis 工具类: 保存规则执行时传入的 RedisTemplate
 */
public class RedisUtil {

	private static RedisTemplate redisTemplate;

	public static void setRedisTemplate(RedisTemplate template) {
		redisTemplate = template;
	}
}
