/*
 * Three difficulty levels; a MoveSolver stores the one it is given.
 */
package com.cytavio.seasons;

public enum Difficulty
{
	Easy,
	Medium,
	Hard;
}
